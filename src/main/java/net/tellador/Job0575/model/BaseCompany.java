package net.tellador.Job0575.model;

import java.io.Serializable;

/**
 * Base for CompanyInfo; its fields are inherited by every CompanyInfo instance.
 */
public class BaseCompany implements Serializable{
	/**
	 * Subclasses declare their own serial version id, so changing this one only breaks
	 * deserialization of stored BaseCompany data.
	 */
	private static final long serialVersionUID = 4654132419832132L;
	public String compid;
	public String companyname;
	public String jobs;
	
}
