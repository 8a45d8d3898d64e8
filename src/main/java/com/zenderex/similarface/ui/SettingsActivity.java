/*
 * Shows the settings screen from an XML preference resource and replaces the action bar with a
 * custom view showing the user's coin count. Tapping the count or the coin icon opens an offer
 * wall. Preference taps are routed by their order: order 1 prepares a feedback email with device
 * details, and order 2 opens the store listing and adds 20 coins the first time. The coin total
 * and the rated flag are read and written through SettingsUtil's shared preferences.
 */
package com.zenderex.similarface.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.Menu;
import com.zenderex.similarface.R;
import com.zenderex.similarface.constans.PsConstants;
import com.zenderex.similarface.utils.SettingsUtil;
import com.sponsorpay.publisher.SponsorPayPublisher;

public class SettingsActivity extends SherlockPreferenceActivity{
	
	public static final String SUPPORT_EMAIL_RECEIVER = "feedback@mail.example";
	public static final String SUPPORT_EMAIL_SUBJECT = "[相似脸评分意见反馈]";
	
	private ImageButton menuBtn;
	
	/** ActionBar 上显示的金币总数*/
	private TextView coinsTv;
	/** ActionBar 上显示的金币按钮*/
	private ImageButton coinsBtn;

	/**
	 * Only loads the preference hierarchy; the custom action bar is built later in
	 * onCreateOptionsMenu. The warning is suppressed because addPreferencesFromResource is
	 * deprecated.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		addPreferencesFromResource(R.xml.settings);
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference){
		
		// Actions are chosen by each preference's position in the hierarchy, not by its key, so
		// reordering the XML changes which item emails and which rates. Other orders get only the
		// default handling from super.
		switch (preference.getOrder()) {
		case 1:
			onEmailUsClick();
			break;
		case 2:
			onRateUsClick();
			break;
		default:
			break;
		}
		
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	/**
	 * This is the only place coinsTv and coinsBtn are assigned, so onRateUsClick relies on it
	 * having run. It returns true while adding no items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ActionBar actionBar = this.getSupportActionBar();
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.FILL_PARENT,
                ActionBar.LayoutParams.FILL_PARENT,
                Gravity.CENTER);
		
		View v = LayoutInflater.from(this).inflate(R.layout.action_bar, null);
		actionBar.setCustomView(v,params);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayShowCustomEnabled(true);
		Typeface typeface = Typeface.createFromAsset(this.getAssets(), "fonts/fz.ttf");
		((TextView)v.findViewById(R.id.title)).setTypeface(typeface);
		coinsTv = (TextView)v.findViewById(R.id.coin_counts);
		coinsBtn = (ImageButton)v.findViewById(R.id.coin_icon);
		coinsTv.setText(""+SettingsUtil.getCreditsToShow(this));
		coinsTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openOfferWall();
			}
		});
		coinsBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openOfferWall();
			}
		});
		
		return true;
	}
	
	private void openOfferWall() {
		Intent intent = SponsorPayPublisher.getIntentForOfferWallActivity(
				getApplicationContext(), false);
		// OFFERWALL_REQUEST_CODE is passed, but no result handler is shown, so the coin text is not
		// refreshed when the offer wall returns.
		startActivityForResult(intent, PsConstants.OFFERWALL_REQUEST_CODE);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Opens the store page through a market: URI. Coins are granted only after startActivity
	 * returns, so if no app handles the URI the exception is swallowed and nothing is granted. The
	 * reward does not depend on the user actually rating.
	 */
	private void onRateUsClick() {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=com.zenderex.similarface"));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			// The flag makes the bonus one-off: a first tap with 35 coins stores 55 and sets the
			// flag, and later taps only open the store.
			if (!SettingsUtil.getRateUs(SettingsActivity.this)) {
				SettingsUtil
						.setCreditsToShow(
								SettingsActivity.this,
								SettingsUtil
										.getCreditsToShow(SettingsActivity.this) + 20);
				SettingsUtil.setRateUs(SettingsActivity.this, true);
				coinsTv.setText("" + SettingsUtil.getCreditsToShow(SettingsActivity.this));
			}
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Builds a plain-text ACTION_SEND to the support address. The body starts with four blank
	 * lines for the user's own text, then the version, brand, OS release, density and screen size.
	 * The user name and ID are filled with empty strings.
	 */
	private void onEmailUsClick(){
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	    emailIntent.setType("text/plain");

	    final String[] receivers = {SUPPORT_EMAIL_RECEIVER};
	    String body = "";

		try {
			String density = "Unknown";
			// Only the five listed buckets get a label; any other densityDpi, such as DENSITY_TV,
			// stays "Unknown".
			switch (getResources().getDisplayMetrics().densityDpi) {
			case DisplayMetrics.DENSITY_XXHIGH:
				density = "XXHDPI";
				break;
			case DisplayMetrics.DENSITY_XHIGH:
				density = "XHDPI";
				break;
			case DisplayMetrics.DENSITY_HIGH:
				density = "HDPI";
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				density = "MDPI";
				break;
			case DisplayMetrics.DENSITY_LOW:
				density = "LDPI";
				break;
			}
			
			String screenSize = "Unknown";
			// The mask keeps only the size bits; extra-large and undefined sizes stay "Unknown".
			switch (getResources().getConfiguration().screenLayout
					& Configuration.SCREENLAYOUT_SIZE_MASK) {
			case Configuration.SCREENLAYOUT_SIZE_LARGE:
		        screenSize = "Large screen";
		        break;
		    case Configuration.SCREENLAYOUT_SIZE_NORMAL:
		    	screenSize = "Normal screen";
		        break;
		    case Configuration.SCREENLAYOUT_SIZE_SMALL:
		    	screenSize = "Small screen";
		        break;
			}
			
			// If the lookup or formatting throws, body stays empty and the composer still opens.
			PackageInfo packageInfo = getPackageManager().getPackageInfo("com.zenderex.similarface", 0);
			body = String.format("\n\n\n\n" +
					"App Version: %s\n" +
					"Device Brand: %s\n" +
					"OS Version: %s\n" +
					"User Name: @%s\n" +
					"User ID: %s\n" +
					"Screen Density: %s\n" +
					"Screen Size: %s\n", 
					packageInfo.versionName,
					Build.BRAND,
					Build.VERSION.RELEASE,
					"",
					"",
					density,
					screenSize
					);
		} catch (PackageManager.NameNotFoundException e) {
			
		} catch (Exception e) {
		}

	    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, receivers);
	    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, SUPPORT_EMAIL_SUBJECT);
	    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
	    
	    // No chooser is used; if no app handles ACTION_SEND, the exception is swallowed and the
	    // tap does nothing.
	    try {
	    	startActivity(emailIntent);
		} catch (Exception e) {
		}
	}
	
}
