package com.welbelix.fusionsdk.helper;

import com.welbelix.fusionsdk.entity.GameRoleInfo;

/**
 * Keeps, for the running process, the last role the game submitted and the real-name state.
 */
public class UsLocalSaveHelper {
	private static final UsLocalSaveHelper instance = new UsLocalSaveHelper();
	/**
	 * Null until the game submits a role. Kept in memory only, so it is lost when the process
	 * ends.
	 */
	private GameRoleInfo usGameRoleInfo;
	private boolean realNameState;

	public static UsLocalSaveHelper getInstance() {
		return instance;
	}

	public GameRoleInfo getUsGameRoleInfo() {
		return usGameRoleInfo;
	}

	public void setUsGameRoleInfo(GameRoleInfo usGameRoleInfo) {
		this.usGameRoleInfo = usGameRoleInfo;
	}

	public boolean isRealNameState() {
		return realNameState;
	}

	public void setRealNameState(boolean realNameState) {
		this.realNameState = realNameState;
	}
}
