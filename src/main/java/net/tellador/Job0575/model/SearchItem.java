/*
 * Search filter with one string per criterion, each starting as "-1". Plain getters and setters
 * hold the values; nothing validates them or turns null back into "-1". Being Serializable, an
 * instance can travel in an Intent extra or Bundle.
 */
package net.tellador.Job0575.model;

import java.io.Serializable;

/**
 * 搜索条件，"-1" 表示不限
 */
public class SearchItem implements Serializable {

	/**
	 * A fixed serialVersionUID lets saved or passed instances deserialize across builds as long as
	 * the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String key = "-1";
	private String hangye = "-1";
	private String worktype = "-1";
	/**
	 * age1 and age2 are separate fields; nothing here checks that one is below the other.
	 */
	private String age1 = "-1";
	private String age2 = "-1";
	/**
	 * Same for education1 and education2: each defaults to "-1" on its own.
	 */
	private String education1 = "-1";
	private String education2 = "-1";
	private String workyear = "-1";
	private String sex = "-1";

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getHangye() {
		return hangye;
	}

	public void setHangye(String hangye) {
		this.hangye = hangye;
	}

	public String getWorktype() {
		return worktype;
	}

	public void setWorktype(String worktype) {
		this.worktype = worktype;
	}

	public String getAge1() {
		return age1;
	}

	public void setAge1(String age1) {
		this.age1 = age1;
	}

	public String getAge2() {
		return age2;
	}

	public void setAge2(String age2) {
		this.age2 = age2;
	}

	public String getEducation1() {
		return education1;
	}

	public void setEducation1(String education1) {
		this.education1 = education1;
	}

	public String getEducation2() {
		return education2;
	}

	public void setEducation2(String education2) {
		this.education2 = education2;
	}

	public String getWorkyear() {
		return workyear;
	}

	public void setWorkyear(String workyear) {
		this.workyear = workyear;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
}
