/*
 * Full company profile that adds contact, registration, industry and address details to the fields
 * inherited from BaseCompany. Its own int id sits beside the inherited String compid as a separate
 * field. The founding date is split into year, month and day strings.
 */
package net.tellador.Job0575.model;

public class CompanyInfo extends BaseCompany {

	/**
	 * Serialization checks this value and BaseCompany's separately, so both must stay stable.
	 */
	private static final long serialVersionUID = 3963215648914L;
	public int id;
	public String commembernum;
	public String companyAddress;
	public String companyfax;
	public String content;
	public String imgpath;
	public String licenceNumber;
	public String qiyebianhao;
	public String contactname;
	public String jyfw;
	public String fyear;
	public String fmonth;
	public String fday;
	public String EntProperty;
	public String industryname;
	public String industryid;
	public String companycity;
	public String companytelephone;
	public String email;
	public String fdrname;
	public String comFund;
	public String contactmobile;
	public String Website;
}
