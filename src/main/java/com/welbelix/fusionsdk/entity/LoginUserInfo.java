package com.welbelix.fusionsdk.entity;

/**
 * The logged-in user as the game sees it, made from the channel's account map; without an account
 * server of its own, the fusion account id is the channel's uid.
 */
public class LoginUserInfo {
	private final String accountName;
	private final String accountID;
	private final String accessToken;
	private final String channelUID;

	public LoginUserInfo(ApiLoginAccount account) {
		accountName = account.getAccountName();
		// A missing "uid" or "token" key leaves that field null. channelUID always equals
		// accountID.
		accountID = account.getAccountMap().get("uid");
		accessToken = account.getAccountMap().get("token");
		channelUID = accountID;
	}

	public String getAccountName() {
		return accountName;
	}

	public String getAccountID() {
		return accountID;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getChannelUID() {
		return channelUID;
	}

	@Override
	public String toString() {
		// The access token is left out, so logging this object does not print it.
		return "LoginUserInfo{accountName=" + accountName + ", accountID=" + accountID + ", channelUID=" + channelUID + "}";
	}
}
