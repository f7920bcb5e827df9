/*
 * Serializable record for one advertisement, holding its title, company id, picture and link as
 * strings.
 */
package net.tellador.Job0575.model;

import java.io.Serializable;

public class ADInfo implements Serializable { 
	
	private static final long serialVersionUID = 4652317464563L;
	public String adtitle;
	public String compid;
	public String adpic;
	public String adurl;
	
}
