/*
 * Read-only holder for the fields of a payment order reply, filled by JSON parsing; any field
 * missing from the reply stays null.
 */
package net.tellador.Job0575.model;

/**
 * 微信支付下单返回 (Gson)
 */
public class WeChatPayModel {
	private String partnerid;
	private String prepayid;
	private String packagestr;
	private String noncestr;
	private String timestamp;
	private String sign;

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getPackagestr() {
		return packagestr;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getSign() {
		return sign;
	}
}
