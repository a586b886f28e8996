package com.welbelix.fusionsdk.entity;

import java.util.Map;

/**
 * A channel login: the account's name and what the channel returned (uid, token, channel_code).
 */
public class ApiLoginAccount {
	private final String accountName;
	private final Map<String, String> accountMap;

	public ApiLoginAccount(String accountName, Map<String, String> accountMap) {
		this.accountName = accountName;
		// The map is stored as given, not copied, so later changes to it show through the getter.
		this.accountMap = accountMap;
	}

	public String getAccountName() {
		return accountName;
	}

	public Map<String, String> getAccountMap() {
		return accountMap;
	}
}
