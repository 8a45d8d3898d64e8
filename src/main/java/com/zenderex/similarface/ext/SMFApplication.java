/*
 * Before any activity starts, initializes SettingsUtil with the application and records screen
 * width, height and density into the static fields of PsConstants.
 */
package com.zenderex.similarface.ext;

import android.app.Application;
import android.content.Context;
import android.view.WindowManager;

import com.zenderex.similarface.constans.PsConstants;
import com.zenderex.similarface.utils.SettingsUtil;

public class SMFApplication extends Application {

	public static int kFaceWidth;

	@Override
	public void onCreate() {
		super.onCreate();
		SettingsUtil.init(this);
		initUiDimens();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	private void initUiDimens() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// These values follow the current orientation, so a 1920x1080 landscape display gives
		// width 1920 and height 1080 here, and the swap below turns them into 1080 and 1920.
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		// store dimensions as portrait regardless of current orientation
		if (height < width) {
			int d = height;
			height = width;
			width = d;
		}
		PsConstants.DEVICE_SCREEN_WIDTH = width;
		PsConstants.DEVICE_SCREEN_HEIGHT = height;

		PsConstants.DEVICE_DENSITY = getResources().getDisplayMetrics().density;

	}
}
