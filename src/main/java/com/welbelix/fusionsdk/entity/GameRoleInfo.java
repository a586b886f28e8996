/*
 * Holds the role data handed to the channel. getInstance is the only writer in this class, so
 * apart from the two ids every field keeps its initial value.
 */
package com.welbelix.fusionsdk.entity;

/**
 * The game's role as the channel is told of it; built from the role and server ids, the other
 * fields keep their empty values.
 */
public class GameRoleInfo {
	/**
	 * Text fields start as "" so their getters return non-null text, although getInstance may
	 * still store null ids.
	 */
	private String roleID = "";
	private String serverID = "";
	private String serverName = "";
	private String roleName = "";
	/**
	 * Numeric fields stay 0.
	 */
	private int roleLevel;
	private int vipLevel;
	private long coinNum;
	private String familyName = "";
	private long createRoleTime;
	private String roleGender = "";
	private String rolePower = "";
	private String familyRoleId = "";
	private String familyRoleName = "";
	private String roleCategoryId = "";
	private String roleCategory = "";
	private int dataType;

	/**
	 * There is no copying or checking: the ids are stored exactly as passed.
	 */
	public static GameRoleInfo getInstance(String roleId, String serverId) {
		GameRoleInfo info = new GameRoleInfo();
		info.roleID = roleId;
		info.serverID = serverId;
		return info;
	}

	public String getRoleID() {
		return roleID;
	}

	public String getServerID() {
		return serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public String getRoleName() {
		return roleName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public long getCoinNum() {
		return coinNum;
	}

	public String getFamilyName() {
		return familyName;
	}

	public long getCreateRoleTime() {
		return createRoleTime;
	}

	public String getRoleGender() {
		return roleGender;
	}

	public String getRolePower() {
		return rolePower;
	}

	public String getFamilyRoleId() {
		return familyRoleId;
	}

	public String getFamilyRoleName() {
		return familyRoleName;
	}

	public String getRoleCategoryId() {
		return roleCategoryId;
	}

	public String getRoleCategory() {
		return roleCategory;
	}

	public int getDataType() {
		return dataType;
	}
}
