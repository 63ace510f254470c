/*
 * Row model that HttpApi's Gson fills from getDetailList1 to getDetailList4; each list sets only
 * its own fields and leaves the rest null. Field names must equal the JSON keys, and qymc is also
 * the query name those calls send.
 */
package com.beldeto.zouyizou.model;

/** A credit record of a company (licence, penalty, honour or dishonour list). */
public class FoodInfo {
	private String qymc;
	private String xkzc;
	private String xkjg;
	private String xkjdrq;
	private String cfsy;
	private String cfjg;
	private String cfjdrq;
	private String hmdlx;
	private String rdbm;
	private String rdrq;

	public String getQymc() {
		return qymc;
	}

	public String getXkzc() {
		return xkzc;
	}

	public String getXkjg() {
		return xkjg;
	}

	public String getXkjdrq() {
		return xkjdrq;
	}

	public String getCfsy() {
		return cfsy;
	}

	public String getCfjg() {
		return cfjg;
	}

	public String getCfjdrq() {
		return cfjdrq;
	}

	public String getHmdlx() {
		return hmdlx;
	}

	public String getRdbm() {
		return rdbm;
	}

	public String getRdrq() {
		return rdrq;
	}
}
