/*
 * Serializable user account record with an int id, contact and identity fields, and a question and
 * answer pair, all strings except the id.
 */
package net.tellador.Job0575.model;

import java.io.Serializable;

public class UserInfo implements Serializable{
	private static final long serialVersionUID = 114564891365L;
	public int id;
	public String mobile;
	public String gender;
	public String address;
	public String telephone;
	public String email;
	public String fullname;
	public String idCard;
	public String userName;
	public String QQmsn;
	public String question;
	public String answer;
}
