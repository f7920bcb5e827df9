/*
 * Serializable record of one posted job as a company sees it; every field, including the flag-like
 * ones and click, is a String.
 */
package net.tellador.Job0575.model;

import java.io.Serializable;

public class CompanyJob implements Serializable {

	/**
	 * With an explicit fixed id, adding fields keeps stored objects readable; only changing this
	 * number breaks them.
	 */
	private static final long serialVersionUID = 1L;
	public String time;
	public String job;
	public String id;
	public String username;
	public String endtime;
	public String isjptj;
	public String receiveResume;
	public String showset;
	public String click;
	public String comvip;
	public String issearchzhidingtj;
	public String isguoqi;
	public String jptjtime;
}
