/*
 * Serializable snapshot of a resume's section values plus a picture path, with every field kept as
 * a String.
 */
package net.tellador.Job0575.model;

import java.io.Serializable;

public class ResumeState implements Serializable {
	private static final long serialVersionUID = 4699317466543L;
	public String grxx;
	public String lxfs;
	public String jyjl;
	public String jlzt;
	public String sfgk;
	public String gzjl;
	public String qzyx;
	public String zwpj;
	public String imgpath;
}
