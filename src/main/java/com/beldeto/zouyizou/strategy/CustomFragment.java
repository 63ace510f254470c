package com.beldeto.zouyizou.strategy;

/**
 * 私人定制: a plain page of StrategyActivity's fragment factory, showing its name.
 */
public class CustomFragment extends NamePageFragment {

	public CustomFragment() {
		super("私人定制");
	}
}
