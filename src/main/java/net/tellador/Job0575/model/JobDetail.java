/*
 * Full job posting that adds requirements, contact data, display switches and location to
 * BaseJobDetail. Numeric requirements such as age bounds, work years and pay are ints, while
 * education and dates stay strings beside the int educationid.
 */
package net.tellador.Job0575.model;

import java.io.Serializable;

public class JobDetail extends BaseJobDetail implements Serializable {
	

	/**
	 * Equal to BaseJobDetail's value, but each class in the hierarchy is checked against its own
	 * id, so the two can change independently.
	 */
	private static final long serialVersionUID = 16132654346L;
	public int educationid;
		public int jobpaynum;
		public int Workyear;
		public String Sex;
		public int jobage2;
		public int jobage;
		public int industryid;
		public String Language;
		public String enddate;
		public String computer;
		public String education;
		public String content;
		public int comid;
		public String Contactname;
		public String ContactTel;
		public String ContactMob;
		public String ContactAreacode;
		public String ContactFax;
		public String Address;
		public int click;
		public String Email;
		/**
		 * TelShow, EmailShow and DianHuaShow are int switches whose value meanings are not set in
		 * this class.
		 */
		public int TelShow;
		public int EmailShow;
		public String Website;
		public int DianHuaShow;
		public String jobtype;
		public String worktype;
		public String industryname;
		public String jobnum;
		public String jobhouse;
		public String jobcity;
}
