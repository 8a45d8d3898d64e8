// Stand-in for the SponsorPay offer-wall SDK (an ad service that can't be had here): the offer wall, which has no offers.
package com.sponsorpay.publisher.ofw;

import android.app.Activity;
import android.os.Bundle;

public class SPOfferWallActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity finishes at once as cancelled, whereas the real offer wall stays open for
		// the user.
		setResult(RESULT_CANCELED);
		finish();
	}
}
