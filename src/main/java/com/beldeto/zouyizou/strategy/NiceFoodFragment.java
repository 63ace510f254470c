package com.beldeto.zouyizou.strategy;

/**
 * 美食名店: a plain page of StrategyActivity's fragment factory, showing its name.
 */
public class NiceFoodFragment extends NamePageFragment {

	public NiceFoodFragment() {
		super("美食名店");
	}
}
