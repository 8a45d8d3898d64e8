/*
 * Robolectric tests of the settings screen and of the coin offers reachable from both screens: the
 * offer wall launch, coins credited on resume, the support mail and the one-time reward for
 * rating. Each test starts a fresh Phone, so coins begin at 10, and opens settings through the
 * main screen's button.
 */
package com.zenderex.similarface.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import com.sponsorpay.publisher.SponsorPayPublisher;
import com.sponsorpay.publisher.ofw.SPOfferWallActivity;
import com.zenderex.similarface.Phone;
import com.zenderex.similarface.R;
import com.zenderex.similarface.constans.PsConstants;
import com.zenderex.similarface.utils.SettingsUtil;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	/**
	 * Only the component's class name is compared, so the intent's extras and flags are free to
	 * change.
	 */
	private static void assertOfferWall(ShadowActivity.IntentForResult started) {
		assertEquals(SPOfferWallActivity.class.getName(), started.intent.getComponent().getClassName());
	}

	@Test
	public void coinsOnEitherScreenOpenTheOfferWall() throws Exception {
		Phone phone = new Phone();
		phone.tap(R.id.coin_counts);
		ShadowActivity.IntentForResult started = shadowOf(phone.main).getNextStartedActivityForResult();
		assertOfferWall(started);
		// The request code is checked only for the launch from the main screen's counter; the icon
		// taps check just the target activity.
		assertEquals(PsConstants.OFFERWALL_REQUEST_CODE, started.requestCode);
		phone.tap(R.id.coin_icon);
		assertOfferWall(shadowOf(phone.main).getNextStartedActivityForResult());

		Phone.Settings settings = phone.openSettings();
		assertEquals("10", settings.coins());
		settings.activity.findViewById(R.id.coin_icon).performClick();
		assertOfferWall(shadowOf(settings.activity).getNextStartedActivityForResult());
	}

	@Test
	public void newCoinsAreAddedOnResume() throws Exception {
		Phone phone = new Phone();
		// The test hook makes the offer SDK report 5 new coins. The first resume adds them (10 to
		// 15) and the second adds none, so they are counted once.
		SponsorPayPublisher.setNewCoinsForTest(5);
		phone.controller.pause().resume();
		assertEquals("15", phone.coins());
		phone.controller.pause().resume();
		assertEquals("15", phone.coins());
	}

	@Test
	public void mailUsSendsDeviceDetails() throws Exception {
		Phone.Settings settings = new Phone().openSettings();
		settings.click(1);
		Intent mail = settings.nextStarted();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { SettingsActivity.SUPPORT_EMAIL_RECEIVER },
				mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals(SettingsActivity.SUPPORT_EMAIL_SUBJECT, mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = mail.getStringExtra(Intent.EXTRA_TEXT);
		// Robolectric's default device is a normal-size MDPI screen, which fixes these lines of
		// the mail body.
		assertTrue(body, body.contains("App Version: 1.0\n") && body.contains("Screen Density: MDPI\n")
				&& body.contains("Screen Size: Normal screen\n"));
	}

	@Test
	public void rateUsOpensTheStoreAndPaysOnce() throws Exception {
		Phone phone = new Phone();
		Phone.Settings settings = phone.openSettings();
		settings.click(2);
		assertEquals(Uri.parse("market://details?id=com.zenderex.similarface"), settings.nextStarted().getData());
		// Rating pays once, raising the coins from 10 to 30; a second click still opens a view
		// intent but adds nothing.
		assertEquals(30, SettingsUtil.getCreditsToShow(settings.activity));
		settings.click(2);
		assertEquals(Intent.ACTION_VIEW, settings.nextStarted().getAction());
		assertEquals(30, SettingsUtil.getCreditsToShow(settings.activity));
		phone.back(settings);
		// After the main screen resumes, its counter shows the 30 written while settings was open.
		assertEquals("30", phone.coins());
	}
}
