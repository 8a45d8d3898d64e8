package com.zenderex.similarface;

import java.io.File;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: runs the app in its host, Robolectric, as a device does (SMFApplication,
 * then MainActivity), against the Face++ stand-in, and prints what the screen shows. The system
 * property steps drives it as a user would, steps split by ';':
 * draw FILE #RRGGBB WIDTH HEIGHT (an image with a face), pick 1|2 FILE, camera 1|2 FILE, compare,
 * organ eye|eyebrow|nose|mouth, again, rotate, wall, settings, mail, rate, back.
 * It asserts nothing; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		Phone phone = new Phone();
		show(phone);
		Phone.Settings settings = null;
		// An unset property gives one empty step, which the check below skips.
		for (String step : System.getProperty("steps", "").split(";")) {
			String[] word = step.trim().split("\\s+");
			if (word[0].isEmpty()) {
				continue;
			}
			System.out.println("> " + step.trim());
			// Kept so only a new toast is printed; the same text shown twice prints once.
			String lastToast = Phone.toast();
			switch (word[0]) {
			case "draw":
				Phone.faceImage(new File(word[1]), Color.parseColor(word[2]), Integer.parseInt(word[3]),
						Integer.parseInt(word[4]));
				break;
			case "pick":
				phone.pick(Integer.parseInt(word[1]), new File(word[2]));
				break;
			case "camera":
				phone.camera(Integer.parseInt(word[1]), new File(word[2]));
				break;
			case "compare":
				phone.compare();
				break;
			case "organ":
				phone.tap(organ(word[1]));
				break;
			case "again":
				phone.tap(R.id.button_compare_again);
				break;
			case "rotate":
				phone.rotate();
				break;
			case "wall":
				phone.tap(R.id.coin_counts);
				System.out.println("started: " + phone.nextStarted());
				break;
			case "settings":
				settings = phone.openSettings();
				break;
			case "mail":
				// mail, rate and back need an earlier settings step; settings is null otherwise.
				settings.click(1);
				System.out.println("started: " + settings.nextStarted());
				break;
			case "rate":
				settings.click(2);
				System.out.println("started: " + settings.nextStarted());
				break;
			case "back":
				phone.back(settings);
				settings = null;
				break;
			default:
				System.out.println("unknown step " + word[0]);
			}
			if (Phone.toast() != null && !Phone.toast().equals(lastToast)) {
				System.out.println("toast: " + Phone.toast().replace('\n', ' '));
			}
			if (settings != null) {
				System.out.println("settings screen, coins " + settings.coins() + ": " + settings.titles());
			} else {
				show(phone);
			}
		}
	}

	private static int organ(String name) {
		switch (name) {
		case "eye":
			return R.id.eye;
		case "eyebrow":
			return R.id.eye_brow;
		case "nose":
			return R.id.nose;
		// Any other name taps the mouth.
		default:
			return R.id.mouth;
		}
	}

	private static void show(Phone phone) {
		StringBuilder screen = new StringBuilder("[" + Phone.text(phone.main, R.id.title) + "  coins "
				+ phone.coins() + "]\n");
		for (int id : new int[] { R.id.main_intro, R.id.main_letstry, R.id.result_num_tv, R.id.result_tv,
				R.id.button_compare, R.id.button_upgrade, R.id.button_compare_again }) {
			// isShown is false when the view or any ancestor is hidden, so only visible lines are
			// printed.
			if (phone.main.findViewById(id).isShown()) {
				screen.append("  ").append(Phone.text(phone.main, id)).append('\n');
			}
		}
		screen.append("  face 1: ").append((phone.showsPhoto(R.id.face1) ? "photo" : "empty")).append(", face 2: ")
				.append((phone.showsPhoto(R.id.face2) ? "photo" : "empty"));
		System.out.println(screen);
	}
}
