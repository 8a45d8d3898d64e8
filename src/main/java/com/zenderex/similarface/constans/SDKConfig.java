/*
 * Three string constants: the app's display name and its SDK key and id.
 */
package com.zenderex.similarface.constans;

public class SDKConfig {
	public static final String APP_NAME = "相似脸评分";
	public static final String APP_KEY = "YOUR_APP_KEY";
	public static final String APP_ID = "YOUR_APP_ID";
}
