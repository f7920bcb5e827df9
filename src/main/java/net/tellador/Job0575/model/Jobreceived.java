/*
 * Serializable record of a received job application, linking the applicant, job and company ids
 * with summary text fields.
 */
package net.tellador.Job0575.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and any field change
 * breaks reading stored objects.
 */
public class Jobreceived   implements Serializable{

	public String id;
	public String userid;
	public String addtime;
	public String jobid;
	public String jobcity;
	public String comid;
	public String jobname;
	public String companyname;
	public String time;
	public String age;
	public String education;
	public String membername;
	public String sex;
}
