/*
 * Serializable job summary with a numeric ID and the job name, company, pay and time kept as
 * strings.
 */
package net.tellador.Job0575.model;

import java.io.Serializable;

public class BaseJobDetail implements Serializable{
	

	/**
	 * Changing this value makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 16132654346L;
	public int ID;
		public String jobname;
		public String companyname;
		public String jobpay;
		public String addtime;
	
}
