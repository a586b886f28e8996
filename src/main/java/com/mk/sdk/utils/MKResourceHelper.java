package com.mk.sdk.utils;

import android.content.Context;

import java.util.Locale;

/**
 * Finds the app's resources by name, so the SDK's code needs no R class of the app.
 */
public class MKResourceHelper {
	public enum ResourceType {
		LAYOUT, ID
	}

	public static int getResourcesByIdentifier(Context context, ResourceType type, String name) {
		// Locale.ROOT keeps "ID" from lowercasing wrongly in locales such as Turkish.
		// getIdentifier gives 0 when no resource has that name.
		return context.getResources().getIdentifier(name, type.name().toLowerCase(Locale.ROOT), context.getPackageName());
	}
}
