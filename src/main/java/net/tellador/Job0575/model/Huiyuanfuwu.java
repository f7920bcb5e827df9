/*
 * Serializable record of one membership service for a company: mostly int counters and switches,
 * with its start, end and activation times as strings. Many quotas appear twice, once plain and
 * once with an hd prefix, as separate fields that this class never relates to each other. compid
 * is an int here, unlike the String compid in the company models.
 */
package net.tellador.Job0575.model;

import java.io.Serializable;

public class Huiyuanfuwu implements Serializable{
	/**
	 * Changing this value makes stored instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1547272445L;
	public int id ;
	public int sfid ; 
	public String fwname ;
	public int comvip ;
	public String fwqx ;
	public int indexzhiding ;
	public int indexzhidingqiyong;
	public int searchzhiding ;
	public int searchzhidingqiyong;
	public String vipendtime;
	public String vipstarttime;
	public int tjgws ;
	public int bmgls ;
	public int cxjls ;
	public int hdtjgws ;
	public int hdbmgls ;
	public int hdcxjls ;
	public int feiyong ;
	public int membertype ;
	public int amount;
	public int hdamount;
	public int jifen;
	public int zws ;
	public int hdzws;
	public int hdxzjls ;
	public int hdzdsxs;
	public String ktindexzhidingtime;
	public String ktsearchzhidingtime;
	public int compid;
	public int hdsearchzhiding ;
	public int hdindexzhiding ;
	private int _hdzws;
	public int paixu ;
	public int passok ;
	public int xzjls;
	public int zdsxs;
}
