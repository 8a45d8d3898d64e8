package com.zenderex.similarface.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zenderex.similarface.R;

/**
 * The popup shown from a face button: take a photo or pick one from the gallery. Both items go to
 * the caller's listener, which tells them apart by id.
 */
public class SelectPhotoPopupMenu extends PopupWindow {

	public SelectPhotoPopupMenu(Activity context, View parentView, View.OnClickListener itemsOnClick) {
		// Inflated against the parent for layout params but not attached (false). The last true
		// makes the popup focusable, so Back closes it.
		super(LayoutInflater.from(context).inflate(R.layout.select_photo_popup,
				(ViewGroup) parentView, false), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		getContentView().findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
		getContentView().findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
		// a background lets a touch outside the popup close it
		setBackgroundDrawable(new ColorDrawable(0));
	}
}
