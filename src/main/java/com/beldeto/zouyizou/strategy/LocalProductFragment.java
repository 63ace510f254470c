package com.beldeto.zouyizou.strategy;

/**
 * 地方特产: a plain page of StrategyActivity's fragment factory, showing its name.
 */
public class LocalProductFragment extends NamePageFragment {

	public LocalProductFragment() {
		super("地方特产");
	}
}
