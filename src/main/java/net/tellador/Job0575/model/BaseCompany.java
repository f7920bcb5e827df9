package net.tellador.Job0575.model;

import java.io.Serializable;

/**
 * Base for CompanyInfo; its fields are inherited by every CompanyInfo instance.
 */
public class BaseCompany implements Serializable{
	/**
	 * Subclasses declare their own serial version id, but this one is checked as well: changing it
	 * breaks deserialization of stored BaseCompany and CompanyInfo data.
	 */
	private static final long serialVersionUID = 4654132419832132L;
	public String compid;
	public String companyname;
	public String jobs;
	
}
