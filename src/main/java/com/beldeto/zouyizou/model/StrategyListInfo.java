/*
 * Getter-only string record with two parallel sets of id, name, description and source, one under
 * strategy names and one under activity names; TravelRecordFragment reads getStrategyId to open a
 * record's detail.
 */
package com.beldeto.zouyizou.model;

/** A travel strategy or travel record. */
public class StrategyListInfo {
	private String strategyId;
	private String strategyName;
	private String strategyDesc;
	private String strategySource;
	private String activityId;
	private String activityName;
	private String activityDesc;
	private String activitySource;

	public String getStrategyId() {
		return strategyId;
	}

	public String getStrategyName() {
		return strategyName;
	}

	public String getStrategyDesc() {
		return strategyDesc;
	}

	public String getStrategySource() {
		return strategySource;
	}

	public String getActivityId() {
		return activityId;
	}

	public String getActivityName() {
		return activityName;
	}

	public String getActivityDesc() {
		return activityDesc;
	}

	public String getActivitySource() {
		return activitySource;
	}
}
