package com.beldeto.zouyizou.model;

/** The weather answer: the day's weather of the city. */
public class WeatherResultInfo {
	private WeatherInfo weatherinfo;

	public WeatherInfo getWeatherinfo() {
		return weatherinfo;
	}

	/** Temperatures (temp1 high, temp2 low) and the weather text. */
	public static class WeatherInfo {
		private String temp1;
		private String temp2;
		private String weather;

		public String getTemp1() {
			return temp1;
		}

		public String getTemp2() {
			return temp2;
		}

		public String getWeather() {
			return weather;
		}
	}
}
