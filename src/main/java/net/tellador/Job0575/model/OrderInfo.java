/*
 * Serializable order or payment record for a company, with amounts and money as ints and payment
 * text and validity details as strings.
 */
package net.tellador.Job0575.model;

import java.io.Serializable;

public class OrderInfo implements Serializable{
	
	/**
	 * This is the only model that declares the id public; Java serialization reads it regardless
	 * of access.
	 */
	public static final long serialVersionUID = 156464334544L;
	public String addtime;
	public int amount;
	public String baoyueinfo;
	public int comid;
	public boolean flag;
	public int intid;
	public int leavemoney;
	public String paydetail;
	public String paynote;
	public int paytype;
	public int paymoney;
	public int resumeid;
	public String str;
	public int Validitydays;
	public String validity;
	public String actiontime;
}
