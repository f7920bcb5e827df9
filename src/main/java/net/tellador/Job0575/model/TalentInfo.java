/*
 * Full talent profile that adds contact, work history, education, language and birth details to
 * BaseTalentInfo. It declares addtime, while the base declares actiontime, so both times are
 * present. The birth date is split across byear, bmonth and bday, and click and jobpaynum are the
 * only int fields.
 */
package net.tellador.Job0575.model;

public class TalentInfo extends BaseTalentInfo  {

	/**
	 * Checked separately from BaseTalentInfo's id during deserialization, so both must stay
	 * stable.
	 */
	private static final long serialVersionUID = 164542478L;
	public String mobile;
	public String address;
	public String telephone;
	public String email;
	public String contactname;
	public String username;
	public String addtime;
	public String idcard;
	public String jobpay;
	public String jobtype;
	public String PastWork;
	public String worktype;
	public String workstarttime;
	public String aboutmyself;
	public String Workyear;
	public String imgpath;
	public String computer;
	public String educationid;
	public String QQmsn;
	public int click;
	public String zzmm; //政治面貌
	public String marriage; // 婚姻	
	public String byear; //出生年月	
	public int jobpaynum; //期望薪资
	public String language;
	public String lanlevel;	
	public String regweb;
	public String nation;	//民族
	public String higher;	//最高学历
	public String school;	//毕业院校
	public String homeaddress;	//户粗籍贯
	public String housing;
	public String studyHistory;	//教育经历
	public String other;
	public String language2;
	public String lanlevel2;
	public String bmonth;
	public String bday;
}
