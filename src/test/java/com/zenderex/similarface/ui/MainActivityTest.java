package com.zenderex.similarface.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.IOException;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import com.zenderex.similarface.Phone;
import com.zenderex.similarface.R;
import com.zenderex.similarface.constans.PsConstants;
import com.zenderex.similarface.entity.DetectResult;
import com.zenderex.similarface.ext.SMFApplication;
import com.zenderex.similarface.netscene.NetSceneDetect;
import com.zenderex.similarface.netscene.OnSceneEndListener;
import com.zenderex.similarface.utils.SettingsUtil;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * TemporaryFolder gives each test a new directory and deletes it afterwards, so names such as
	 * a.jpg can repeat across tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Draws the oval face into a new file of the folder; newFile throws if that name already
	 * exists within the same test.
	 */
	private File face(String name, int color, int width, int height) throws IOException {
		return Phone.faceImage(folder.newFile(name), color, width, height);
	}

	/** Both faces detected: face 1 from the gallery, face 2 from the camera. */
	private Phone twoFaces(File one, File two) throws Exception {
		// The two faces go in by different routes, so one helper covers both the gallery result
		// and the camera EXTRA_OUTPUT file.
		Phone phone = new Phone();
		phone.pick(1, one);
		phone.camera(2, two);
		return phone;
	}

	@Test
	public void startShowsMainScreenAndTenCoins() throws Exception {
		Phone phone = new Phone();
		for (int id : new int[] { R.id.main_title, R.id.main_intro, R.id.main_letstry, R.id.face1,
				R.id.face2, R.id.button_compare, R.id.button_upgrade }) {
			assertTrue(phone.shows(id));
		}
		assertFalse(phone.shows(R.id.result_layout));
		assertEquals("相似脸评分", Phone.text(phone.main, R.id.title));
		assertEquals("10", phone.coins());
		assertNotNull(phone.main.findViewById(R.id.coin_icon));
		// The screen size constants are filled during startup; the check expects a portrait
		// screen, with width no more than height.
		assertTrue(PsConstants.DEVICE_SCREEN_WIDTH > 0 && PsConstants.DEVICE_SCREEN_WIDTH <= PsConstants.DEVICE_SCREEN_HEIGHT);
		// The first broadcast the application sends at startup is the launcher shortcut install.
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT",
				shadowOf(phone.main.getApplication()).getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void galleryPickDetectsFaceAndShowsItsCrop() throws Exception {
		Phone phone = new Phone();
		phone.pick(1, face("a.jpg", Color.rgb(192, 128, 96), 120, 170));
		assertEquals("识别完成!\n性别：女 肤色:黄", Phone.toast());
		assertTrue(phone.showsPhoto(R.id.face1));
		assertFalse(phone.showsPhoto(R.id.face2));

		// a gallery whose provider gives no cursor for the picked item
		phone.choose(2, R.id.btn_pick_photo);
		// nextStarted also takes the pick intent off the queue, and receiveResult needs that
		// intent to match the request.
		shadowOf(phone.main).receiveResult(phone.nextStarted(), Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://no.such.gallery/images/1")));
		assertEquals(phone.main.getString(R.string.read_photo_failed), Phone.toast());
		assertFalse(phone.showsPhoto(R.id.face2));
	}

	@Test
	public void cameraPhotoIsDetectedAndUnreadableOneIsToldOf() throws Exception {
		Phone phone = new Phone();
		phone.camera(2, face("b.jpg", Color.rgb(60, 40, 30), 150, 150));
		assertEquals("识别完成!\n性别：男 肤色:黑", Phone.toast());
		assertTrue(phone.showsPhoto(R.id.face2));

		// the card is taken out while the camera runs: its photo can't be read
		phone.choose(1, R.id.btn_take_photo);
		Intent capture = shadowOf(phone.main).getNextStartedActivityForResult().intent;
		// Set between the launch and the result, so the capture starts with storage mounted but
		// its result finds storage removed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		shadowOf(phone.main).receiveResult(capture, Activity.RESULT_OK, null);
		assertEquals(phone.main.getString(R.string.samug_rom_bug), Phone.toast());
		assertFalse(phone.showsPhoto(R.id.face1));
	}

	@Test
	public void noCameraIsToldOf() throws Exception {
		Phone phone = new Phone();
		// The camera feature is cleared after startup, so only the tap path sees it, and no
		// activity is started.
		shadowOf(phone.main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
		phone.choose(1, R.id.btn_take_photo);
		assertEquals(phone.main.getString(R.string.main_no_camera), Phone.toast());
		assertNull(phone.nextStarted());
	}

	@Test
	public void compareShowsSimilarityAndTakesACoin() throws Exception {
		File one = face("a.jpg", Color.rgb(192, 128, 96), 120, 170);
		// Different colours and sizes give different faces; the exact score isn't fixed, only its
		// format.
		Phone phone = twoFaces(one, face("b.jpg", Color.rgb(60, 40, 30), 150, 150));
		phone.compare();
		assertEquals("9", phone.coins());
		assertTrue(phone.shows(R.id.result_layout));
		assertTrue(phone.shows(R.id.button_compare_again));
		assertFalse(phone.shows(R.id.button_compare));
		String different = Phone.text(phone.main, R.id.result_num_tv);
		assertTrue(different, different.matches("相似度：\\d+％"));
		assertTrue(Phone.text(phone.main, R.id.result_tv).length() > 0);

		// The same file on both faces must score 100, and that must differ from the first pair's
		// text, which shows the score comes from the images.
		Phone same = twoFaces(one, one);
		same.compare();
		assertEquals("相似度：100％", Phone.text(same.main, R.id.result_num_tv));
		assertNotEquals(different, Phone.text(same.main, R.id.result_num_tv));
	}

	@Test
	public void organDialTellsItsPercent() throws Exception {
		File one = face("a.jpg", Color.rgb(192, 128, 96), 120, 170);
		Phone phone = twoFaces(one, one);
		phone.compare();
		phone.tap(R.id.nose);
		// Identical faces give the nose 100; its toast uses an ASCII percent sign, unlike the
		// full-width one in the main score.
		assertEquals("鼻子相似度：100%", Phone.toast());
	}

	@Test
	public void compareAgainGivesTheMainScreenBack() throws Exception {
		File one = face("a.jpg", Color.rgb(192, 128, 96), 120, 170);
		Phone phone = twoFaces(one, one);
		phone.compare();
		// Compare again restores the start view and re-enables the face buttons. The photos stay,
		// so a second compare needs no new picks and costs another coin: 10, then 9, then 8.
		phone.tap(R.id.button_compare_again);
		assertTrue(phone.shows(R.id.button_compare));
		assertTrue(phone.shows(R.id.main_intro));
		assertFalse(phone.shows(R.id.result_layout));
		assertTrue(phone.main.findViewById(R.id.face1).isClickable());
		phone.compare();
		assertEquals("8", phone.coins());
	}

	@Test
	public void rotationKeepsFacesAndCompareStillWorks() throws Exception {
		File one = face("a.jpg", Color.rgb(192, 128, 96), 120, 170);
		Phone phone = twoFaces(one, face("b.jpg", Color.rgb(60, 40, 30), 150, 150));
		phone.rotate();
		assertTrue(phone.showsPhoto(R.id.face1));
		assertTrue(phone.showsPhoto(R.id.face2));
		phone.compare();
		assertEquals("9", phone.coins());
		assertTrue(phone.shows(R.id.result_layout));

		// restored after the process was killed: no face button was tapped in the new process
		SMFApplication.kFaceWidth = 0;
		phone.rotate();
		assertTrue(phone.showsPhoto(R.id.face1));
		assertTrue(phone.showsPhoto(R.id.face2));
	}

	@Test
	public void detectByAddress() throws Exception {
		new Phone();
		final DetectResult[] answer = new DetectResult[1];
		// doScene also takes a file URI string. The loop sleeps and idles the main looper up to
		// 400 times, about 10 seconds, until the listener has run.
		new NetSceneDetect().doScene(face("a.jpg", Color.rgb(192, 128, 96), 120, 170).toURI().toString(),
				new OnSceneEndListener<DetectResult>() {
					@Override
					public void onSceneEnd(int errCode, DetectResult rets) {
						answer[0] = rets;
					}
				});
		for (int i = 0; i < 400 && answer[0] == null; i++) {
			Thread.sleep(25);
			Phone.idle();
		}
		assertEquals(1, answer[0].getFace().size());
		// Position is in percent of the image: the oval is 120 of 240 pixels wide, so the width is
		// 50, within 2.
		assertEquals(50, answer[0].getFace().get(0).getPosition().getWidth(), 2);
	}

	@Test
	public void compareWithAMissingPhotoIsToldOf() throws Exception {
		Phone phone = new Phone();
		phone.pick(1, face("a.jpg", Color.rgb(192, 128, 96), 120, 170));
		phone.compare();
		// Only face 1 is set, so the compare is refused without taking a coin.
		assertEquals(phone.main.getString(R.string.main_no_enough_photos), Phone.toast());
		assertEquals("10", phone.coins());
	}

	@Test
	public void lastCoinIsToldOfAndNoCoinsNoCompare() throws Exception {
		File one = face("a.jpg", Color.rgb(192, 128, 96), 120, 170);
		Phone phone = twoFaces(one, one);
		// With one coin left, the compare spends it, bringing the count to 0, and warns at once;
		// the next compare is refused and the count stays 0.
		SettingsUtil.setCreditsToShow(phone.main, 1);
		phone.compare();
		assertEquals("0", phone.coins());
		assertEquals(phone.main.getString(R.string.main_no_enough_coins), Phone.toast());
		phone.tap(R.id.button_compare_again);
		Phone.toast();
		phone.compare();
		assertEquals(phone.main.getString(R.string.main_no_enough_coins), Phone.toast());
		assertFalse(phone.shows(R.id.result_layout));
		assertEquals(0, SettingsUtil.getCreditsToShow(phone.main));
	}

	@Test
	public void photoWithNoFaceIsToldOf() throws Exception {
		Phone phone = new Phone();
		// A white face leaves a plain image; detection finds no face and the button keeps its
		// placeholder.
		phone.pick(1, face("plain.jpg", Color.WHITE, 120, 170));
		assertEquals(phone.main.getString(R.string.could_not_found_faces), Phone.toast());
		assertFalse(phone.showsPhoto(R.id.face1));
	}

	@Test
	public void serverDownIsToldOfAndCostsNothing() throws Exception {
		File one = face("a.jpg", Color.rgb(192, 128, 96), 120, 170);
		Phone phone = twoFaces(one, one);
		// Stops the shared server for this test only; the finally block restarts it for the tests
		// that follow.
		Phone.server.stop();
		try {
			// A compare with no server leaves the coins at 10 and shows no result; a later
			// detection fails with the network message.
			phone.compare();
			assertEquals("10", phone.coins());
			assertFalse(phone.shows(R.id.result_layout));
			phone.pick(1, one);
			assertEquals(phone.main.getString(R.string.check_network_connection), Phone.toast());
		} finally {
			Phone.server.start();
		}
	}
}
