/*
 * Runnable that builds a GameRoleInfo from the role and server ids, stores it through
 * UsLocalSaveHelper, and then passes that same object to the adapter's submitGameRoleInfo.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;

final class RoleInfoSubmitTask implements Runnable {
	final FusionSDK sdk;
	private final String roleId;
	private final String serverId;
	private final Activity activity;

	RoleInfoSubmitTask(FusionSDK sdk, String roleId, String serverId,
			Activity activity) {
		this.sdk = sdk;
		this.roleId = roleId;
		this.serverId = serverId;
		this.activity = activity;
	}

	@Override
	public final void run() {
		GameRoleInfo usGameRoleInfo = GameRoleInfo.getInstance(roleId, serverId);
		// The role info is saved before submitting, so the stored copy is already set even if the
		// adapter call throws.
		UsLocalSaveHelper.getInstance().setUsGameRoleInfo(usGameRoleInfo);
		sdk.adapter.submitGameRoleInfo(activity, usGameRoleInfo);
	}
}
