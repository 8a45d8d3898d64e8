package com.zenderex.similarface;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.preference.Preference;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.zenderex.similarface.ui.MainActivity;
import com.zenderex.similarface.ui.SettingsActivity;
import com.zenderex.similarface.utils.SettingsUtil;

import faceplusplus.StandInServer;

/**
 * A user's hands on the app as Robolectric hosts it, for the tests and the README's start: taps,
 * gallery and camera answers, and what the screen shows.
 */
public class Phone {

	/**
	 * Shared by every Phone and test in the run; started once, at the base address the facepp.base
	 * system property gives.
	 */
	public static StandInServer server;

	public ActivityController<MainActivity> controller;
	public MainActivity main;

	/** Launches the app as the manifest does (SMFApplication, then MainActivity) on a new phone. */
	public Phone() throws Exception {
		if (server == null) {
			server = StandInServer.start(System.getProperty("facepp.base"));
		}
		// the app keeps its SharedPreferences in a static; each test's new phone starts without one
		Field prefs = SettingsUtil.class.getDeclaredField("sharedPreferences");
		prefs.setAccessible(true);
		prefs.set(null, null);
		// Re-read from this test's application after the static was cleared above.
		SettingsUtil.init(RuntimeEnvironment.getApplication());
		Robolectric.setupContentProvider(Gallery.class, "media");
		// Mounted storage lets the camera path write its photo; a test can later set it removed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Without this feature, take photo shows a toast instead of starting the camera.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		// setup() runs create, start and resume, as a launch does.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the app's progress dialog is gone: the server's answer has been handled. */
	public static void awaitAnswer() throws InterruptedException {
		// 400 rounds of 25 ms give the server about 10 seconds.
		for (int i = 0; i < 400; i++) {
			idle();
			Dialog dialog = ShadowDialog.getLatestDialog();
			// No dialog at all also counts as answered.
			if (dialog == null || !dialog.isShowing()) {
				return;
			}
			Thread.sleep(25);
		}
		throw new AssertionError("no answer from the server");
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public String coins() {
		return text(main, R.id.coin_counts);
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public boolean shows(int id) {
		return main.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Whether the face button shows a photo rather than its placeholder. */
	public boolean showsPhoto(int id) {
		// The placeholder is some other drawable, so only a set photo is a BitmapDrawable.
		return ((ImageButton) main.findViewById(id)).getDrawable() instanceof BitmapDrawable;
	}

	public void tap(int id) {
		main.findViewById(id).performClick();
		idle();
	}

	/** Taps a face button (1 or 2), then an item of the popup it opens. */
	public void choose(int face, int item) {
		tap(face == 1 ? R.id.face1 : R.id.face2);
		// The popup is the latest one the application showed, the one tap just opened.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
		idle();
	}

	/** Picks the image from the gallery for face 1 or 2 and waits for its detection. */
	public void pick(int face, File image) throws Exception {
		choose(face, R.id.btn_pick_photo);
		// Consumes the started intent, so each pick or camera call answers exactly its own
		// request.
		ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
		shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK,
				new Intent().setData(Gallery.add(image)));
		awaitAnswer();
	}

	/** Takes the image with the camera for face 1 or 2 and waits for its detection. */
	public void camera(int face, File image) throws Exception {
		choose(face, R.id.btn_take_photo);
		ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
		// The app gets this Uri from Gallery.call, so path maps it back to the file to fill.
		Uri output = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Like a camera app, writes the photo to the output file before answering with no data.
		Files.copy(image.toPath(), new File(Gallery.path(output)).toPath(), StandardCopyOption.REPLACE_EXISTING);
		shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, null);
		awaitAnswer();
	}

	public void compare() throws InterruptedException {
		tap(R.id.button_compare);
		awaitAnswer();
	}

	/** Turns the phone: the activity is saved and made anew. */
	public void rotate() {
		// Saves instance state, destroys the old activity and builds a new one, so main must be
		// fetched again.
		controller.recreate();
		main = controller.get();
		idle();
	}

	/** The last activity the app started, and forgets it. */
	public Intent nextStarted() {
		return shadowOf(main).getNextStartedActivity();
	}

	/** Taps the Settings button; the main screen goes to the background. */
	public Settings openSettings() {
		tap(R.id.button_upgrade);
		// Starting an activity pauses the caller; back resumes main, which is when it rereads the
		// coins.
		controller.pause();
		return new Settings(nextStarted());
	}

	/** Back from the settings screen to the main screen. */
	public void back(Settings settings) {
		// Settings is torn down before main resumes, in the order Back gives.
		settings.controller.pause().stop().destroy();
		controller.resume();
		idle();
	}

	public static class Settings {
		public final ActivityController<SettingsActivity> controller;
		public final SettingsActivity activity;

		Settings(Intent intent) {
			controller = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
			activity = controller.get();
			idle();
		}

		public String coins() {
			return text(activity, R.id.coin_counts);
		}

		/** Taps the preference of this android:order. */
		public void click(int order) {
			ListView list = activity.getListView();
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				if (((Preference) list.getAdapter().getItem(i)).getOrder() == order) {
					list.performItemClick(null, i, i);
				}
			}
			idle();
		}

		public String titles() {
			StringBuilder titles = new StringBuilder();
			ListView list = activity.getListView();
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				titles.append(((Preference) list.getAdapter().getItem(i)).getTitle()).append("; ");
			}
			return titles.toString();
		}

		public Intent nextStarted() {
			return shadowOf(activity).getNextStartedActivity();
		}
	}

	/**
	 * Writes a JPEG of an oval "face" of one colour on a white ground: the shape the Face++
	 * stand-in finds a face in. A face of Color.WHITE leaves a plain image with no face.
	 */
	public static File faceImage(File file, int faceColor, int faceWidth, int faceHeight) throws IOException {
		// Fixed 240 by 320 ground; a face 120 wide spans x from 60 to 180.
		int w = 240, h = 320;
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// dx and dy are scaled so the oval's edge is at dx² + dy² = 1.
				double dx = (x - w / 2.0) / (faceWidth / 2.0), dy = (y - h / 2.0) / (faceHeight / 2.0);
				// darker eyes and mouth bands give the face some inner detail
				boolean feature = Math.abs(dy + 0.3) < 0.08 || Math.abs(dy - 0.5) < 0.06;
				// Feature bands use a third of each channel: (192, 128, 96) gives (64, 42, 32).
				pixels[y * w + x] = dx * dx + dy * dy > 1 || faceColor == Color.WHITE ? Color.WHITE
						: feature ? Color.rgb(Color.red(faceColor) / 3, Color.green(faceColor) / 3,
								Color.blue(faceColor) / 3) : faceColor;
			}
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		return file;
	}

	/** The gallery's MediaStore: content://media/external/images/media/N with the file in its DATA column. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static and never cleared: the index in each URI keeps rising across tests in one run.
		 */
		private static final List<String> files = new ArrayList<String>();

		public static Uri add(File file) {
			files.add(file.getAbsolutePath());
			// The first file added gets N = 0.
			return Uri.parse("content://media/external/images/media/" + (files.size() - 1));
		}

		public static String path(Uri uri) {
			// Throws on a last segment that is no number or no index in the list.
			return files.get(Integer.parseInt(uri.getLastPathSegment()));
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Answers only the DATA column, whatever projection or selection is asked.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.ImageColumns.DATA });
			cursor.addRow(new Object[] { path(uri) });
			return cursor;
		}

		/** MediaStore.scanFile, which Android calls for the file a capture intent names. */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			// Each call adds a new entry, so the same path gets a new URI every time.
			out.putParcelable(Intent.EXTRA_STREAM, add(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
