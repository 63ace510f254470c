package com.beldeto.zouyizou.constant;

/**
 * Broadcast actions used inside the app.
 */
public class ActionCode {

	/** Asks the home screen to reload its data. */
	public static final String INTENT_REFRESH_MAINDATA = "com.beldeto.zouyizou.action.REFRESH_MAINDATA";

	/** Asks the audio guide player to play a sound (extras comment, soundID, url, position). */
	public static final String INTENT_SHOW_ACPLAY = "com.beldeto.zouyizou.action.SHOW_ACPLAY";
}
