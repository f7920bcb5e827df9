/*
 * Holds the server base addresses and the handler file names for each request. Callers build a
 * full address by concatenating URL_STRING with a handler name, as FileUpload does with URL_STRING
 * + COMPANYINFO. URL_STRING ends with '/', so the handler names need no leading slash. The class
 * also carries two mutable static fields, account and password. These act as shared credentials
 * that request code reads when building parameters.
 */
package net.tellador.Job0575.Util;

/**
 * 
 * 所有接口常量
 * 
 */
public class Constants {

	// 主界面
	public static final String URL_STRING = "https://az.recruit.example/";
	public static final String URL_tellador = "https://www.recruit.example";
	/**
	 * Ends with "id=", so callers append the item id directly.
	 */
	public static final String URL_tellador_xxgg = "http://app.recruit.example/rcw/xxgg.aspx?id=";
	
	/**
	 * Like the other handler names below, this is a bare file name meant to be appended to
	 * URL_STRING.
	 */
	public static final String XXGG = "xxgg.ashx";

	// 升级
	public static final String UPDATE = "update.ashx";

	public static final String HOMEPAGE = "HomePage.ashx";

	// 找回密码
	public static final String SMSSEND = "smssendandroid.ashx";

	public static final String FINDPSW = "findpswandroid.ashx";

	// 登录
	public static final String LOGIN = "login.ashx";

	public static final String REGISTER = "register.ashx";
	
	public static final String UnRegister = "UnRegister.ashx";
	
	public static final String ERROR = "error";

	// 修改密码
	public static final String SETPWD = "SetPwd.ashx";

	// 密码找回
	public static final String FINDPWD = "FindPwd.ashx";

	// 招聘人才检索
	public static final String SEARCHTALENTLIST = "SearchTalentlist.ashx";

	// 求职者信息
	public static final String TALENTINFO = "Talentinfo.ashx";

	// 查看联系方式
	public static final String SEECONTACTWAY = "Seecontactway.ashx";

	// 收藏求职者
	public static final String FAVORITES = "Favorites.ashx";

	public static final String SENDINTERVIEW = "SendInterview.ashx";

	// 检索职位列表
	public static final String SEARCHJOBLIST = "SearchjobList.ashx";

	public static final String JOBDETAIL = "JobDetail.ashx";

	public static final String MYRECORD = "Myrecord.ashx";

	public static final String MYRESUME = "MyResumeAndroid.ashx";

	// 招聘信息列表
	public static final String COMPANYJOBLIST = "Companyjoblist.ashx";

	public static final String COMPANYJOBINFO = "Companyjobinfo.ashx";

	// 个人中心——简历详细
	public static final String JOBRESUME = "Jobresume.ashx";
	
	public static final String MQJP = "mqjp.ashx";
	

	// 发布职位检索关键字列表
	public static final String ADDJOBANDROID = "AddJobAndroid.ashx";

	public static final String RESUMEREAD = "ResumeRead.ashx";

	// 简历收藏列表
	public static final String RESUMEFAVORITE = "ResumeFavorite.ashx";

	public static final String JOBSBYCOMPANY = "jobsbycompany.ashx";

	public static final String COMPANYINFO = "CompanyInfo.ashx";
	public static final String COMPANYINFO2 = "CompanyInfo2.ashx";
	
	// 发送面试通知
	public static final String COMPANYINTERVIEW = "CompanyInterview.ashx";

	public static final String VIPINFO = "VipFee.ashx";

	// 购买VIP
	public static final String COMPANYVIP = "CompanyVip.ashx";
	
	// 购买VIP
	public static final String vip_new = "buy_Vip_new.ashx";

	/**
	 * Same handler name as vip_new, so both constants resolve to one endpoint.
	 */
	public static final String BUY_VIP = "buy_Vip_new.ashx";

	public static final String USERAPI = "UserApi.ashx";

	// 面试通知列表
	public static final String INTERVIEWLIST = "Interviewlist.ashx";

	// 面试通知详细
	public static final String INTERVIEWDETAIL = "Interviewdetail.ashx";

	// 下载简历
	public static final String RESUMEDOWNLOAD = "resumeDownload.ashx";

	// 购买职位刷新
	public static final String BUY_COUNT = "buy_count.ashx";
	
	// 购买中接
	public static final String BUY_ZHONGJIE = "buy_zhongjie.ashx";
	
	// 购买顶级VIP
	public static final String BUY_HIGHVIP = "buy_highVip.ashx";

	// 推荐APP
	public static final String tuijian = "tuijian.ashx";
	// 上传图片
	public static final String UPLOAD = "uploadimg.ashx";
	/**
	 * Not final and empty by default. FileUpload sends account and password as username/password
	 * parameters, so they must be assigned before any upload or the server receives empty strings.
	 */
	public static String account = "";
	public static String password = "";
}
