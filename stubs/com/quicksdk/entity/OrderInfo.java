// Part of the QuickSDK channel stand-in (see com.quicksdk.QuickSDK): an order as the channel takes it.
package com.quicksdk.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class OrderInfo {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public void setCpOrderID(String value) {
		values.put("CpOrderID", value);
	}

	public void setGoodsName(String value) {
		values.put("GoodsName", value);
	}

	public void setCount(int value) {
		values.put("Count", value);
	}

	public void setAmount(double value) {
		values.put("Amount", value);
	}

	public void setGoodsID(String value) {
		values.put("GoodsID", value);
	}

	public void setExtrasParams(String value) {
		values.put("ExtrasParams", value);
	}

	public String getCpOrderID() {
		return (String) values.get("CpOrderID");
	}

	public String getExtrasParams() {
		return (String) values.get("ExtrasParams");
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
