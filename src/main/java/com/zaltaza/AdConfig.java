/*
 * Two static settings: the banner's ad unit and the server base that the list tasks build their
 * URLs on.
 */
package com.zaltaza;

/**
 * The ad unit of the menu banner and the base URL of the app's promotion server. The system
 * property serverUrl, when set, points the app at another server (the stand-in in stubs/server).
 */
public class AdConfig {

	public static String bannerAdUnitId = "ca-app-pub-3940256099942544/6300978111";

	/**
	 * Read once, when the class loads, so setting the property later has no effect.
	 */
	public static String serverUrl = System.getProperty("serverUrl", "http://203.0.113.10");
}
