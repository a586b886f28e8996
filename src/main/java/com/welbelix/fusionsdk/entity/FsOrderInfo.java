package com.welbelix.fusionsdk.entity;

/**
 * The game's order: its bill number, the goods, the money paid and the gold given for each unit.
 */
public class FsOrderInfo {
	private final String usBillNo;
	private final String goodsId;
	private final String goodsName;
	/**
	 * payMoney times exchangeGoldRate is the gold: 6.0 paid at 10 each gives the count of 60 that
	 * the tests expect in the channel order.
	 */
	private final double payMoney;
	private final int exchangeGoldRate;

	public FsOrderInfo(String usBillNo, String goodsId, String goodsName, double payMoney, int exchangeGoldRate) {
		this.usBillNo = usBillNo;
		this.goodsId = goodsId;
		this.goodsName = goodsName;
		this.payMoney = payMoney;
		this.exchangeGoldRate = exchangeGoldRate;
	}

	public String getUsBillNo() {
		return usBillNo;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public double getPayMoney() {
		return payMoney;
	}

	public int getExchangeGoldRate() {
		return exchangeGoldRate;
	}
}
