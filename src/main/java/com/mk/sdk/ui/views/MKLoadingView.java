/*
 * Lays a full-size overlay of white centred text on a semi-transparent black background over a
 * container. It starts hidden; show and hide only switch its visibility.
 */
package com.mk.sdk.ui.views;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A loading message laid over a view (which must be a ViewGroup), hidden until show.
 */
public class MKLoadingView {
	private final TextView loadingText;

	/**
	 * view must be a ViewGroup or the cast throws. Being clickable, the overlay takes the touches
	 * meant for views beneath it while shown.
	 */
	public MKLoadingView(Activity activity, View view) {
		loadingText = new TextView(activity);
		loadingText.setGravity(Gravity.CENTER);
		loadingText.setTextColor(Color.WHITE);
		loadingText.setBackgroundColor(0xCC000000);
		loadingText.setClickable(true);
		loadingText.setVisibility(View.GONE);
		((ViewGroup) view).addView(loadingText, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setText(String text) {
		loadingText.setText(text);
	}

	public void show() {
		loadingText.setVisibility(View.VISIBLE);
		// bringToFront keeps the overlay above children added to the container after it.
		loadingText.bringToFront();
	}

	public void hide() {
		loadingText.setVisibility(View.GONE);
	}
}
