/*
 * Base for the app's activities. It starts the SponsorPay SDK on every resume using the device's
 * Android id. It builds a custom action bar with a bundled title font and a coin count read from
 * SettingsUtil, and opens the SponsorPay offer wall when the count or the coin icon is tapped.
 * Subclasses reach the bar's menu button, count text and coin icon through the protected fields,
 * which stay null until the options menu has been created.
 */
package com.zenderex.similarface.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.zenderex.similarface.R;
import com.zenderex.similarface.constans.PsConstants;
import com.zenderex.similarface.utils.SettingsUtil;
import com.sponsorpay.SponsorPay;
import com.sponsorpay.publisher.SponsorPayPublisher;

public class BaseActivity extends SherlockActivity {

	/**
	 * Read once in onCreate and passed to SponsorPay.start on each resume.
	 */
	private String android_id;

	protected ImageButton menuBtn;
	protected TextView coinsTv;
	protected ImageButton coinsBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		android_id = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {

		// A RuntimeException from SponsorPay.start is only logged, so a failed SDK start does not
		// stop the activity from resuming.
		try {
			SponsorPay.start(PsConstants.KSPONSORPAY_APPID, android_id,
					PsConstants.KSPONSORPAY_TOKEN, this);
		} catch (RuntimeException e) {
			Log.d(getLocalClassName(), e.getLocalizedMessage());
		}
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		ActionBar bar = getSupportActionBar();

		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		final View actionbar_layout = LayoutInflater.from(this).inflate(
				R.layout.action_bar, null);

		bar.setCustomView(actionbar_layout, layoutParams);
		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		bar.setDisplayShowCustomEnabled(true);

		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/fz.ttf");
		TextView title = (TextView) actionbar_layout.findViewById(R.id.title);
		title.setTypeface(typeFace);

		menuBtn = (ImageButton) actionbar_layout.findViewById(R.id.menu);
		coinsTv = (TextView) actionbar_layout.findViewById(R.id.coin_counts);
		coinsBtn = (ImageButton) actionbar_layout
				.findViewById(R.id.coin_icon);
		// Set only when the menu is created; nothing in this class refreshes the count afterwards.
		coinsTv.setText("" + SettingsUtil.getCreditsToShow(this));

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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

	}

	private void openOfferWall() {

		// Create the offer wall intent and launch the offer wall activity.
		Intent offerWallIntent = SponsorPayPublisher
				.getIntentForOfferWallActivity(getApplicationContext(),
						false);

		// Started for a result under OFFERWALL_REQUEST_CODE, but onActivityResult here only defers
		// to the superclass, so any handling of that code falls to subclasses.
		startActivityForResult(offerWallIntent,
				PsConstants.OFFERWALL_REQUEST_CODE);

	}
}
