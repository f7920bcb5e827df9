/*
 * Serializable talent summary in which every field, including ids and age, is held as a String
 * rather than a number.
 */
package net.tellador.Job0575.model;

import java.io.Serializable;

public class BaseTalentInfo implements Serializable {
	private static final long serialVersionUID = 165756856433L;
	public String id ;
	public String jobname ;
	public String actiontime;
	public String career ;
	public String userid ;
	public String education ;
	public String sex ;
	public String age ;
}
