package com.beldeto.zouyizou.application;

import java.util.List;

import android.app.Activity;

import com.beldeto.core.application.BaseApplication;
import com.beldeto.zouyizou.httpapi.HttpApi;
import com.beldeto.zouyizou.model.ChoiceInfo;
import com.selveno.zouyizou.R;

/**
 * The application: holds the HTTP API, the screen in front, the last known position and the
 * per-run counters the screens share.
 */
public class ZHApplication extends BaseApplication {

	private static ZHApplication instance;

	private HttpApi api;
	private Activity currentActivity;
	/** Last known position; null until a fix arrives. */
	private Double lat;
	private Double lng;
	private String address;
	private String cityName;
	/** Play taps on audio guides, counted for the free-play limit. */
	private int soundNum;
	/** Taps on the guide map button, counted for the same kind of limit. */
	private int guideMap;
	private List<ChoiceInfo> sampleArea_info;

	public static ZHApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		cityName = getString(R.string.app_city_name);
	}

	@Override
	public synchronized HttpApi getApi() {
		if (api == null) {
			api = new HttpApi(this);
		}
		return api;
	}

	public void setCurrentActivity(Activity currentActivity) {
		this.currentActivity = currentActivity;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Double getLng() {
		return lng;
	}

	public void setLng(Double lng) {
		this.lng = lng;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCityName() {
		return cityName;
	}

	/**
	 * The sign-in service is not part of this build, so nobody is ever signed in.
	 */
	public boolean getIslogin() {
		return false;
	}

	public int getSoundNum() {
		return soundNum;
	}

	public void setSoundNum(int soundNum) {
		this.soundNum = soundNum;
	}

	public int getGuideMap() {
		return guideMap;
	}

	public void setGuideMap(int guideMap) {
		this.guideMap = guideMap;
	}

	/** Keeps the district list the home screen loaded. */
	public void setSampleArea_info(List<ChoiceInfo> sampleArea_info) {
		this.sampleArea_info = sampleArea_info;
	}
}
