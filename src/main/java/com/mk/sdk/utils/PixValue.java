package com.mk.sdk.utils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Sizes in a unit, turned into pixels of this screen: PixValue.dip.valueOf(320.0F).
 */
public enum PixValue {
	dip(TypedValue.COMPLEX_UNIT_DIP);

	private final int unit;

	PixValue(int unit) {
		this.unit = unit;
	}

	public int valueOf(float value) {
		// This uses the system display metrics, not the app's. Example: 320 dip at density 2.0
		// gives 640 px.
		return Math.round(TypedValue.applyDimension(unit, value, Resources.getSystem().getDisplayMetrics()));
	}
}
