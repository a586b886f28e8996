package com.belrevex.ft;

import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.List;

/**
 * Robolectric's telephony shadow, with the neighbouring cells that it lacks: the caller sets them.
 */
@Implements(TelephonyManager.class)
public class CellsShadow extends ShadowTelephonyManager {
	/**
	 * Static, so a test can set it before the code under test asks for cells. It stays set for
	 * later tests in the same JVM until reassigned; while null, the shadow returns null.
	 */
	public static List<NeighboringCellInfo> cells;

	@Implementation
	protected List<NeighboringCellInfo> getNeighboringCellInfo() {
		return cells;
	}
}
