/*
 * Record of a job entry with company, job, pay and two ids; it is not Serializable.
 */
package net.tellador.Job0575.model;

public class RecodeJob {
	public String comid;
	public String time;
	public String company;
	public String job;
	public String jobpay;
	public String id;
	public String delid;
}
