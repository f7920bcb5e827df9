/*
 * Serializable list item with an id, a title and its color, an update field, and goout and
 * goouturl, all strings.
 */
package net.tellador.Job0575.model;

import java.io.Serializable;

public class Xxgg implements Serializable {
	private static final long serialVersionUID = 16454243378L;
	public String id;
	public String  titles;
	public String titlescolor;
	public String update;
	public String goout;
	public String goouturl;
}
