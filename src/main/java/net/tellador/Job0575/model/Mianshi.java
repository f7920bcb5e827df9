/*
 * Serializable message record with a title, body, read flag, scheduled time, and sender and
 * recipient ids and names. User and company ids are ints, while the read flag and times are
 * strings.
 */
package net.tellador.Job0575.model;

import java.io.Serializable;

public class Mianshi implements Serializable {

	private static final long serialVersionUID = 1636356563235L;
	public String id;
	public String title;
	public String isread;
	public String addtime;
	public int fromuserid;
	public String fromusername;
	public int touserid;
	public String tousername;
	public int memberid;
	public int fromcomid;
	public String content;
	public String yuyuetime;
	public String tocontactname;
	public String companyname;
	public String touseremail;
	public int isemail;
	public String bak;
}
