/*
 * Keeps the coin total and a has-rated flag in one private SharedPreferences file held in static
 * fields. init must run first: it stores the application context, encodes the default of 10 coins
 * once and opens the file, which the other methods use directly. Coins are saved as a
 * DESUtils-encoded string.
 */
package com.zenderex.similarface.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsUtil {
	
	private static Context mAppContext;
	
	public static String PREFERENCE_DEFAULT_COIN_ENCODE = "";
	
	/** 记录金币显示个数*/
	public static final String PREFERENCE_COIN_KEY = "d2_sy86vi#oji_0ncpx&syCjkj_dn*vd87v";	

	public static final String PREFERENCE_NAME = "dz.monster.smf";
	
	/** 记录是否已评分*/
	public static final String PREFERENCE_RATE_US = "rate_us";
	
	private static SharedPreferences sharedPreferences = null;
	
	public static void init(final Context appContext) {
		mAppContext = appContext.getApplicationContext();
		
		if (PREFERENCE_DEFAULT_COIN_ENCODE.equals("")) {
			try {
				// Left empty if encoding throws; a later init call tries again.
				PREFERENCE_DEFAULT_COIN_ENCODE = DESUtils.Encode(10);
			} catch (Exception e) {
			}
		}
		
		initPreferencesObject();
	}
	
	private static void initPreferencesObject(){
		if(sharedPreferences == null){
			sharedPreferences=mAppContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		}
	}
	
	public static void setDefaultCoins(Context context) {
		// Seeds 20 coins only when no entry exists, so a stored total, even 0, is never
		// overwritten.
		if (! sharedPreferences.contains(PREFERENCE_COIN_KEY)) {
			setCreditsToShow(context, 20);
		}
	}

	public static int getCreditsToShow(Context context) {
		int r = 0;
		try {
			// Any decode exception yields 0.
			r = DESUtils.Decode(sharedPreferences.getString(
					PREFERENCE_COIN_KEY, PREFERENCE_DEFAULT_COIN_ENCODE));
		} catch (Exception e) {
		}
		
		return r;
	}	
	
	public static void setCreditsToShow(Context context,int credits) {
		try {
			sharedPreferences.edit().putString(
					PREFERENCE_COIN_KEY, DESUtils.Encode(credits)).commit();
		} catch (Exception e) {
		}
	}
	
	public static boolean getRateUs(Context context){
		return sharedPreferences.getBoolean(
				PREFERENCE_RATE_US, false);
	}
	
	public static void setRateUs(Context context, boolean isRateUs) {
		sharedPreferences.edit().putBoolean(
				PREFERENCE_RATE_US, isRateUs).commit();
	}
	
}
