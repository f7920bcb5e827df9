/*
 * Stand-in for the app's backend: the recruitment site's ".ashx" web services that nearly every screen
 * calls (the real servers can't be had). A small plain-Java HTTP server on the JDK's com.sun.net.httpserver,
 * all state in memory. The app's HTTP stand-ins use it as their proxy, so it answers whatever host the URL
 * names and routes by the last path segment; parameters come from the query string and from url-encoded or
 * multipart/form-data bodies. Replies are what the app's code compares with or parses (the Gson field names
 * of net.tellador.Job0575.model); dates are written as "/Date(<epoch ms>)/".
 * Seeded: company/123456 (company with a profile), company2/123456 (company, no profile yet: CompanyInfo
 * answers 未添加), seeker1 and seeker2/123456 (public résumés), five more companies with 26 jobs, notices and
 * job fairs, two banner ads, the fee tables, app version "1.0". Nothing is paid: only setVip makes a member.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer implements HttpHandler {
	/** One record; its keys are the JSON field names the app's models read (Gson ignores the extra ones). */
	static class Row extends LinkedHashMap<String, Object> {
		String s(String k) { Object v = get(k); return v == null ? "" : v.toString(); }
		int i(String k) { return num(get(k)); }
		Row set(Object... kv) { for (int n = 0; n < kv.length; n += 2) put((String) kv[n], kv[n + 1]); return this; }
	}

	static final Charset UTF8 = StandardCharsets.UTF_8, ISO = StandardCharsets.ISO_8859_1;
	static final long DAY = 86400000L;
	static final List<String> CAT_CODES = Arrays.asList("3,4,5,6,7,8,9,10,11,12,14,15,16,17,18,19,20,21,22,23,30,31,33,34,35,38,39,40,41,1000,32".split(","));
	static final String[] CATS = ("保险|金融|证券类,化工|制药类,园林|园艺类,业务|销售类,策划|营销|公关类,店员|收银员|营业员类,经理|厂长|店长类,"
			+ "行政|人事|培训类,财务|审计|统计类,文职|秘书|助理类,外贸|单证员|报关员类,物流|仓储|采购类,质检|品质管理类,通讯|电（气）器类,"
			+ "仪表|机械类,技工|普工|轻工类,厨师|保安|驾驶类,服装|纺织|皮革类,教育|医学|法律类,酒店|旅游|后勤类,翻译类,美工|计算机|IT类,"
			+ "房产|建筑类,客服|客户管理类,设计类,电焊工,美容美体|理发|桑拿按摩,畜牧类,勤杂工|家政,兼职|假期工,其他类").split(",");
	static final String[] INDUSTRY = ("计算机互联网,电子/通讯/电器,机械/仪器/仪表,纺织/服装/外贸,房产/建筑/装饰,化工/制药,印刷/包装/造纸,"
			+ "家具/工艺品/玩具,食品/饮料/粮油/烟酒,汽车/汽摩配,教育/培训,酒店/旅游/餐饮,保险/金融/投资,广告/策划,医疗/美容/卫生,交通/物流/运输,其他行业").split(",");
	static final List<String> EDU = Arrays.asList("初中,高中,职高,中专,大专,本科,研究生,硕士,博士".split(","));
	static final String[] BANNED = {"赌博", "传销", "代开发票"};
	static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

	// field lists: a blank record gets "" for each name, 0 for names marked '#'
	static final String USER_F = "id# userName password usertype# comid# mobile gender address telephone email fullname idCard QQmsn question answer lastlogin";
	static final String RESUME_F = "id userid username jobname actiontime career education sex age mobile address telephone email contactname addtime idcard"
			+ " jobpay jobtype PastWork worktype workstarttime aboutmyself Workyear imgpath computer educationid QQmsn click# zzmm marriage byear jobpaynum#"
			+ " language lanlevel regweb nation higher school homeaddress housing studyHistory other language2 lanlevel2 bmonth bday grxx lxfs jyjl gzjl qzyx zwpj";
	static final String COMPANY_F = "companyname jobs commembernum companyAddress companyfax content imgpath licenceNumber qiyebianhao contactname jyfw fyear fmonth fday"
			+ " EntProperty industryname industryid companycity companytelephone email fdrname comFund contactmobile Website vipstarttime vipendtime";
	static final String JOB_F = "jobname companyname jobpay addtime educationid# jobpaynum# Workyear# Sex jobage2# jobage# industryid# Language enddate computer education"
			+ " content comid# Contactname ContactTel ContactMob ContactAreacode ContactFax Address click# Email TelShow# EmailShow# Website DianHuaShow# jobtype worktype"
			+ " industryname jobnum jobhouse jobcity time jptjtime";
	static final String BASE_JOB = "ID jobname companyname jobpay addtime";
	// what the saves send: "param=field", '#' = int, '?' = an empty value keeps the stored one
	static final String COMPANY_SAVE = "companyname EntProperty fyear fmonth fday commembernum comFund licenceNumber Website industryid fdrname qiyebianhao"
			+ " companyAddress contactname companyfax companytelephone contactmobile email content jyfw companycity?";
	static final String JOB_SAVE = "address=Address fax=ContactFax mobyle=ContactMob name=Contactname phone=ContactTel content education educationid# email=Email"
			+ " age1=jobage# age2=jobage2# place=jobcity jobhouse jobname num=jobnum jobpay sex=Sex web=Website gzxz=worktype workyear=Workyear# zwlb=jobtype";
	static final Map<String, String> SECTIONS = new HashMap<>();
	static {
		SECTIONS.put("grxx", "name=contactname sex idcard? byear bmonth bday higher marriage zzmm homeaddress address nation email");
		SECTIONS.put("lxfs", "telephone mobile qqmsn=QQmsn");
		SECTIONS.put("qzyx", "worktype jobname jobpay jobtype housing regweb");
		SECTIONS.put("jyjl", "school career education educationid lanlevel language2 lanlevel2 computer other studyHistory");
		SECTIONS.put("gzjl", "workstarttime workyear=Workyear pastwork=PastWork");
		SECTIONS.put("zwpj", "aboutmyself");
	}

	private final HttpServer server;
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Random rnd = new Random();
	private int seq = 100;
	private String version = "1.0";
	private final Map<String, Row> users = new LinkedHashMap<>();
	private final Map<Integer, Row> resumes = new LinkedHashMap<>(), companies = new LinkedHashMap<>(), jobs = new LinkedHashMap<>();
	private final List<Row> apps = new ArrayList<>(), jobFavs = new ArrayList<>(), resFavs = new ArrayList<>(), downloads = new ArrayList<>(),
			reads = new ArrayList<>(), interviews = new ArrayList<>(), notices = new ArrayList<>(), ads = new ArrayList<>(), fees = new ArrayList<>(),
			orders = new ArrayList<>();
	private final Map<String, String> sms = new HashMap<>();
	private final Map<String, byte[]> files = new HashMap<>();
	private Map<String, String> params;
	private String base;

	private BackendServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		seed();
		server.start();
	}

	public static BackendServer start(int port) {
		try {
			return new BackendServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() { return server.getAddress().getPort(); }

	public void stop() { server.stop(0); }

	public static void main(String[] args) throws InterruptedException {
		BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("BackendServer on 127.0.0.1:" + s.port());
		Thread.currentThread().join();
	}

	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port());
	}

	// ---- test calls

	/** Makes the user's company a member for a year: 1 普通, 2 高级, 10 中介 (0 = free again). */
	public synchronized void setVip(String username, int membertype) {
		Row u = users.get(username), c = u == null ? null : companies.get(u.i("comid"));
		if (c == null) throw new IllegalArgumentException("no company profile for " + username);
		c.set("membertype", membertype, "vipstarttime", jsonDate(now()), "vipendtime", jsonDate(now() + 365 * DAY));
	}

	public synchronized String smsCode(String phone) { return sms.get(phone); }

	public synchronized void setVersion(String v) { version = v; }

	public synchronized int orderCount() { return orders.size(); }

	// ---- transport

	@Override
	public void handle(HttpExchange ex) throws IOException {
		int code = 200;
		String type = "text/plain; charset=utf-8";
		byte[] out;
		try {
			URI uri = ex.getRequestURI();
			String path = uri.getPath() == null ? "/" : uri.getPath();
			Map<String, String> q = new HashMap<>();
			form(q, uri.getRawQuery());
			String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			byte[] body = read(ex.getRequestBody());
			if (ct.startsWith("multipart/")) multipart(q, body, ct);
			else form(q, new String(body, UTF8));
			synchronized (this) {
				params = q;
				base = "http://" + (uri.getRawAuthority() != null ? uri.getRawAuthority() : ex.getRequestHeaders().getFirst("Host"));
				out = files.get(path);
				if (out != null) type = path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png";
				else {
					String s = route(path.substring(path.lastIndexOf('/') + 1));
					if (s == null) { code = 404; s = "not found"; }
					else if (s.startsWith("{") || s.startsWith("[")) type = "application/json; charset=utf-8";
					else if (s.startsWith("<")) type = "text/html; charset=utf-8";
					out = s.getBytes(UTF8);
				}
			}
		} catch (Exception e) {
			code = 500;
			out = String.valueOf(e).getBytes(UTF8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
		if (out.length > 0) ex.getResponseBody().write(out);
		ex.close();
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int k; (k = in.read(buf)) > 0; ) bo.write(buf, 0, k);
		return bo.toByteArray();
	}

	private static void form(Map<String, String> q, String s) throws IOException {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int e = kv.indexOf('=');
			if (e > 0) q.put(URLDecoder.decode(kv.substring(0, e), "UTF-8"), URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
		}
	}

	/** Text parts go in as UTF-8 strings; a file part goes in as its bytes in ISO-8859-1, its name under "<part>.name". */
	private static void multipart(Map<String, String> q, byte[] body, String ct) {
		String boundary = "--" + ct.replaceAll(".*boundary=\"?([^\";]+).*", "$1");
		Pattern name = Pattern.compile("name=\"([^\"]*)\"(?:; *filename=\"([^\"]*)\")?");
		for (String part : new String(body, ISO).split(Pattern.quote(boundary))) {
			int h = part.indexOf("\r\n\r\n");
			Matcher m = name.matcher(h < 0 ? "" : part.substring(0, h));
			if (!m.find()) continue;
			String v = part.substring(h + 4);
			if (v.endsWith("\r\n")) v = v.substring(0, v.length() - 2);
			if (m.group(2) == null) q.put(m.group(1), new String(v.getBytes(ISO), UTF8));
			else { q.put(m.group(1), v); q.put(m.group(1) + ".name", m.group(2)); }
		}
	}

	// ---- endpoints

	private String route(String n) {
		switch (n) {
		case "xxgg.aspx":
			for (Row x : notices) if (x.s("id").equals(param("id"))) return "<html><body><h3>" + x.s("titles") + "</h3><p>" + x.s("body") + "</p></body></html>";
			return null;
		case "login.ashx": {
			Row u = users.get(param("username"));
			if (u == null || !u.s("password").equalsIgnoreCase(param("password"))) return "用户名或密码错误";
			if (!u.s("usertype").equals(param("usertype"))) return "帐号类型不符";
			u.set("lastlogin", jsonDate(now()));
			return "登录成功";
		}
		case "register.ashx": {
			String name = param("username"), phone = param("phone"), code = sms.get(phone);
			if (users.containsKey(name)) return "用户名已经被注册";
			if (code == null || !code.equals(param("yzm"))) return "验证码不正确";
			if (name.isEmpty() || param("pwd").isEmpty()) return "注册失败";
			sms.remove(phone);
			Row u = account(name, param("pwd"), 0).set("mobile", phone);
			resumes.get(u.i("id")).set("mobile", phone);
			return "注册成功";
		}
		case "smssendandroid.ashx":
			sms.put(param("phone"), "" + (100000 + rnd.nextInt(900000)));
			return "发送成功";
		case "findpswandroid.ashx": { // a new password "sent" by SMS: smsCode(phone) reads it
			Row u = users.get(param("username"));
			if (u == null || u.s("mobile").isEmpty() || !u.s("mobile").equals(param("phone"))) return "haomabudui";
			String pw = "" + (100000 + rnd.nextInt(900000));
			u.set("password", md5(pw));
			sms.put(param("phone"), pw);
			return "ok";
		}
		case "FindPwd.ashx": { // type 0: question, then answer; 1: e-mail; 2: ID card. A right answer gives the password hash
			Row u = users.get(param("username"));
			String t = param("type"), a = param("answer");
			if (t.equals("1")) return u == null ? "该用户不存在" : u.s("email").isEmpty() ? "你还没有设置邮箱" : "success";
			if (t.equals("0") && a.isEmpty()) return u == null || u.s("question").isEmpty() ? "你还没有设置问题" : u.s("question");
			String want = u == null ? "" : u.s(t.equals("0") ? "answer" : "idCard");
			return want.isEmpty() || !want.equals(a) ? "输入信息有误" : u.s("password");
		}
		case "SetPwd.ashx": {
			Row u = users.get(param("username"));
			if (u == null || param("newpwd").isEmpty() || !u.s("password").equalsIgnoreCase(param("oldpwd"))) return "密码修改失败";
			u.set("password", param("newpwd").toLowerCase());
			return "密码修改成功";
		}
		case "HomePage.ashx":
			return json(obj("mqjp", page(featured(), 10), "ad", ads));
		case "mqjp.ashx":
			return json(obj("mqjp", page(featured(), 10)));
		case "tuijian.ashx": {
			List<Row> l = new ArrayList<>();
			for (Row c : companies.values())
				l.add(obj("id", c.s("id"), "companyname", c.s("companyname"), "industryname", c.s("industryname"), "companyAddress", c.s("companyAddress")));
			return json(obj("tuijian", page(l, 10)));
		}
		case "xxgg.ashx": {
			String area = param("htmlfile");
			List<Row> l = new ArrayList<>();
			for (Row x : notices)
				if (x.s("key").equals(param("key")) && (area.isEmpty() || area.equals("全部") || area.equals(x.s("area")))) l.add(x);
			return json(obj("xxgg", page(l, 20)));
		}
		case "update.ashx":
			return json(obj("needUpdate", compareVersions(param("version"), version) < 0, "url", base + "/download/app.apk",
					"msg", "<p>发现新版本 " + version + "，请更新。</p>"));
		case "SearchjobList.ashx": {
			String hy = param("hangye"), cat = category(param("worktype")), key = param("key");
			List<Row> l = new ArrayList<>();
			for (Row j : visibleJobs()) {
				Row o = jobOut(j);
				if (!hy.isEmpty() && !hy.equals("-1") && !hy.equals(o.s("industryid"))) continue;
				if (cat != null && !cat.equals(j.s("jobtype"))) continue;
				if (!key.isEmpty() && !(o.s("jobname") + "\n" + o.s("companyname") + "\n" + o.s("jobtype") + "\n" + o.s("content")).contains(key)) continue;
				l.add(pick(o, BASE_JOB));
			}
			return json(obj("joblist", page(l, 20)));
		}
		case "JobDetail.ashx": {
			Row j = jobs.get(num(param("jobid")));
			if (j == null) return json(obj("info", new ArrayList<>()));
			j.set("click", j.i("click") + 1);
			Row o = jobOut(j);
			return json(obj("jobdetail", o, "info", Collections.singletonList(o)));
		}
		case "jobsbycompany.ashx": {
			List<Row> l = new ArrayList<>();
			for (Row j : visibleJobs()) if (j.s("comid").equals(param("comid"))) l.add(pick(jobOut(j), BASE_JOB));
			return json(obj("joblist", l));
		}
		case "CompanyInfo2.ashx": {
			Row c = companies.get(num(param("comid")));
			return c == null ? "{}" : json(obj("info", companyOut(c)));
		}
		case "SearchTalentlist.ashx":
			return searchTalent();
		case "Talentinfo.ashx": {
			Row r = resumes.get(num(param("talentid")));
			if (r == null) return json(obj("info", new ArrayList<>()));
			r.set("click", r.i("click") + 1);
			return json(obj("info", Collections.singletonList(talentOut(r))));
		}
		case "VipFee.ashx": {
			List<Row> l = new ArrayList<>();
			for (Row f : fees) if (f.s("group").equals(param("membertype"))) l.add(f);
			return json(obj("fees", l));
		}
		case "CompanyVip.ashx": { // username only
			Row u = users.get(param("username")), c = u == null ? null : companies.get(u.i("comid"));
			if (c == null) return json(obj("membertype", 0));
			int mt = vip(c) ? c.i("membertype") : 0;
			return json(obj("id", c.i("id"), "compid", c.i("id"), "membertype", mt, "comvip", mt > 0 ? 1 : 0, "vipstarttime", c.s("vipstarttime"),
					"vipendtime", c.s("vipendtime"), "amount", c.i("amount"), "passok", 1));
		}
		case "buy_Vip_new.ashx":
			return buy();
		case "UserApi.ashx":
			if (param("type").equals("update")) { // username only
				Row u = users.get(param("username"));
				if (u == null) return "更新失败";
				copy(u, "fullname cardid=idCard? sex=gender email phone=telephone mobile qqmsn=QQmsn address question answer");
				return "更新成功";
			}
		}
		if (!n.endsWith(".ashx")) return null;
		Row u = auth();
		if (u == null) return n.equals("CompanyInfo.ashx") && param("username").isEmpty() ? json(obj("info", new ArrayList<>())) : "用户名或密码错误";
		Row r = resumes.get(u.i("id")), c = companies.get(u.i("comid"));
		String t = param("type");
		switch (n) {
		case "UserApi.ashx": {
			Row o = pick(u, "id mobile gender address telephone email fullname idCard userName QQmsn question answer");
			return json(o.set("iscomplete", r != null && complete(r) ? 1 : 0));
		}
		case "UnRegister.ashx":
			unregister(u, c);
			return "注销成功";
		case "MyResumeAndroid.ashx":
			return r == null ? "请先登录个人会员" : myResume(r, t);
		case "Myrecord.ashx":
		case "Favorites.ashx":
			return r == null ? "请先登录个人会员" : jobLinks(r, n.equals("Myrecord.ashx"), t);
		case "Interviewlist.ashx":
		case "Interviewdetail.ashx": {
			List<Row> l = new ArrayList<>();
			for (Row m : interviews)
				if (m.i("touserid") == u.i("id") && (n.equals("Interviewlist.ashx") || m.s("id").equals(param("id")))) {
					if (n.equals("Interviewdetail.ashx")) m.set("isread", "1");
					l.add(0, m);
				}
			return json(obj("list", l));
		}
		case "CompanyInfo.ashx":
			if (!t.equals("update")) return c == null ? "未添加" : json(obj("info", Collections.singletonList(companyOut(c))));
			if (u.i("usertype") != 1) return "更新失败";
			if (sensitive() != null) return sensitive();
			if (c == null) c = company(u, null, 0, null);
			copy(c, COMPANY_SAVE);
			c.set("industryname", industry(c.s("industryid")));
			return "更新成功";
		}
		return c == null ? "请先登录企业会员并完善企业信息" : companyAction(n, t, u, c);
	}

	private String myResume(Row r, String t) {
		switch (t) {
		case "":
			return json(obj("info", Collections.singletonList(talentOut(r))));
		case "jlxx":
			return json(obj("jlxx", Collections.singletonList(pick(r, "grxx lxfs jyjl jlzt sfgk gzjl qzyx zwpj imgpath"))));
		case "hide":
		case "show":
			r.set("jlzt", t.equals("show") ? "1" : "0");
			return t.equals("show") ? "已经设置为公开" : "已经设置为隐藏";
		case "refresh":
			r.set("actiontime", jsonDate(now()));
			return "刷新成功";
		case "sfgk":
			r.set("sfgk", param("ishide").equals("同意") ? "1" : "0");
			return "更新成功";
		}
		if (!SECTIONS.containsKey(t)) return "更新失败";
		if (t.matches("jyjl|gzjl|zwpj") && sensitive() != null) return sensitive();
		copy(r, SECTIONS.get(t));
		r.set(t, "1");
		return "更新成功";
	}

	/** Applications (Myrecord) or favourite jobs (Favorites) of a job seeker: RecodeJob id = job id, delid = record id. */
	private String jobLinks(Row r, boolean applied, String t) {
		List<Row> tab = applied ? apps : jobFavs;
		if (t.equals("add")) {
			Row j = jobs.get(num(param("jobid")));
			if (j == null) return "该职位不存在";
			for (Row a : tab)
				if (a.i("resumeid") == r.i("id") && a.i("jobid") == j.i("ID") && !a.containsKey("hids")) return applied ? "您已经申请过该职位" : "您已经收藏过该职位";
			tab.add(obj("id", ++seq, "resumeid", r.i("id"), "jobid", j.i("ID"), "comid", j.i("comid"), "addtime", jsonDate(now())));
			return applied ? "申请成功" : "收藏成功";
		}
		if (t.equals("delete")) {
			for (Row a : tab)
				if (a.s("id").equals(param("id")) && a.i("resumeid") == r.i("id") && !a.containsKey("hids")) {
					a.set("hids", "1"); // hidden for the seeker; a company still sees the application
					return "删除成功";
				}
			return "删除失败";
		}
		List<Row> l = new ArrayList<>();
		for (Row a : tab) {
			Row j = jobs.get(a.i("jobid"));
			if (a.i("resumeid") != r.i("id") || a.containsKey("hids") || j == null) continue;
			l.add(0, obj("comid", j.s("comid"), "time", a.s("addtime"), "company", companies.get(j.i("comid")).s("companyname"), "job", j.s("jobname"),
					"jobpay", j.s("jobpay"), "id", j.s("ID"), "delid", a.s("id")));
		}
		return json(obj("list", l));
	}

	private String companyAction(String n, String t, Row u, Row c) {
		int cid = c.i("id");
		switch (n) {
		case "Companyjoblist.ashx": {
			List<Row> l = new ArrayList<>();
			for (Row j : jobs.values()) {
				if (j.i("comid") != cid) continue;
				int received = 0;
				for (Row a : apps) if (a.i("jobid") == j.i("ID")) received++;
				l.add(0, obj("time", j.s("time"), "job", j.s("jobname"), "id", j.s("ID"), "username", u.s("userName"), "endtime", j.s("enddate"),
						"isjptj", j.s("isjptj"), "receiveResume", "" + received, "showset", j.s("showset"), "click", j.s("click"), "comvip", vip(c) ? "1" : "0",
						"issearchzhidingtj", j.s("issearchzhidingtj"), "isguoqi", ms(j.s("enddate")) < now() ? "1" : "0", "jptjtime", j.s("jptjtime")));
			}
			return json(obj("news", l));
		}
		case "AddJobAndroid.ashx": {
			if (t.isEmpty()) {
				if (sensitive() != null) return sensitive();
				saveJob(newJob(c));
				return "发布成功";
			}
			Row j = jobs.get(num(param("oldid")));
			if (j == null || j.i("comid") != cid) return "职位不存在";
			if (t.equals("delete")) {
				jobs.remove(j.i("ID"));
				return "删除成功";
			}
			if (!vip(c)) return "此功能仅对VIP会员开放";
			if (t.equals("update")) {
				if (sensitive() != null) return sensitive();
				saveJob(j);
				return "修改成功";
			}
			if (t.equals("hide")) {
				boolean show = param("showset").equals("1");
				j.set("showset", show ? "1" : "0");
				return show ? "解除屏蔽成功" : "屏蔽成功";
			}
			if (t.equals("refresh")) {
				j.set("time", jsonDate(now()));
				return "刷新成功";
			}
			return "操作失败";
		}
		case "Companyjobinfo.ashx": {
			Row j = jobs.get(num(param("oldid")));
			if (j == null || j.i("comid") != cid) return json(obj("info", new ArrayList<>()));
			Row o = jobOut(j);
			return json(obj("info", Collections.singletonList(o), "jobdetail", o));
		}
		case "Jobresume.ashx": { // Jobreceived id = application id
			List<Row> l = new ArrayList<>();
			for (Row a : apps) {
				if (a.i("comid") != cid || a.containsKey("hidc")) continue;
				if (t.equals("delete") && a.s("id").equals(param("id"))) {
					a.set("hidc", "1");
					return "删除成功";
				}
				if (resumes.containsKey(a.i("resumeid"))) l.add(0, received(a, a.s("id")));
			}
			return t.equals("delete") ? "删除失败" : json(obj("info", page(l, 20)));
		}
		case "ResumeFavorite.ashx":
		case "resumeDownload.ashx":
		case "ResumeRead.ashx": { // Jobreceived id = résumé id
			List<Row> tab = n.equals("ResumeRead.ashx") ? reads : n.equals("resumeDownload.ashx") ? downloads : resFavs;
			if (t.equals("add")) {
				Row r = resumes.get(num(param("talentid")));
				if (r == null) return "简历不存在";
				link(reads, c, r);
				return link(resFavs, c, r) ? "收藏成功" : "您已经收藏过该简历";
			}
			List<Row> l = new ArrayList<>();
			for (Row a : tab) {
				if (a.i("comid") != cid) continue;
				if (t.equals("delete") && a.s("resumeid").equals(param("id"))) {
					tab.remove(a);
					return "删除成功";
				}
				if (resumes.containsKey(a.i("resumeid"))) l.add(0, received(a, a.s("resumeid")));
			}
			return t.equals("delete") ? "删除失败" : json(obj("info", page(l, 20)));
		}
		case "Seecontactway.ashx": {
			Row r = resumes.get(num(param("resumeid")));
			if (r == null) return "简历不存在";
			if (!vip(c)) return "此功能仅对VIP会员开放";
			link(downloads, c, r);
			link(reads, c, r);
			return "success";
		}
		case "SendInterview.ashx": {
			if (t.equals("update")) {
				for (Row m : interviews)
					if (m.s("id").equals(param("id")) && m.i("fromcomid") == cid) {
						m.set("title", param("title"), "yuyuetime", param("time"), "content", param("content"));
						return "修改成功";
					}
				return "修改失败";
			}
			// the recipient: talentid (or resumeid)
			Row r = resumes.get(num(param("talentid").isEmpty() ? param("resumeid") : param("talentid")));
			if (r == null) return "发送失败，未指定简历";
			link(reads, c, r);
			interviews.add(obj("id", "" + ++seq, "title", param("title"), "isread", "0", "addtime", jsonDate(now()), "fromuserid", u.i("id"), "fromusername", u.s("userName"),
					"touserid", r.i("id"), "tousername", r.s("username"), "memberid", r.i("id"), "fromcomid", cid, "content", param("content"),
					"yuyuetime", param("time"), "tocontactname", r.s("contactname"), "companyname", c.s("companyname"), "touseremail", r.s("email"),
					"isemail", 0, "bak", ""));
			return "发送成功";
		}
		case "CompanyInterview.ashx": {
			List<Row> l = new ArrayList<>();
			for (Row m : interviews) {
				if (m.i("fromcomid") != cid || m.containsKey("hidc")) continue;
				if (t.equals("delete") && m.s("id").equals(param("id"))) {
					m.set("hidc", "1"); // the job seeker keeps it
					return "删除成功";
				}
				l.add(0, m);
			}
			return t.equals("delete") ? "删除失败" : json(obj("list", l));
		}
		case "uploadimg.ashx": {
			String fn = param("file.name"), path = "/upload/logo" + cid + "_" + ++seq + (fn.contains(".") ? fn.substring(fn.lastIndexOf('.')) : ".jpg");
			files.put(path, param("file").getBytes(ISO));
			c.set("imgpath", base + path);
			return json(obj("url", base + path));
		}
		}
		return null;
	}

	private String searchTalent() {
		int y1 = birthYear(param("age1")), y2 = birthYear(param("age2")), e1 = num(param("edu1")), e2 = num(param("edu2")), wy = num(param("workyear"));
		String sex = param("sex").equals("1") ? "男" : param("sex").equals("0") ? "女" : null, cat = category(param("worktype")), key = param("key");
		List<Row> l = new ArrayList<>();
		for (Row r : resumes.values()) {
			int by = num(r.s("byear")), ed = num(r.s("educationid"));
			if (!r.s("jlzt").equals("1") || !r.s("sfgk").equals("1")) continue;
			if ((y1 > 0 || y2 > 0) && by == 0) continue;
			if (y1 > 0 && y2 > 0 ? by < Math.min(y1, y2) || by > Math.max(y1, y2) : y1 > 0 && by > y1 || y2 > 0 && by < y2) continue;
			if (e1 > 0 && ed < e1 || e2 > 0 && ed > e2 || wy > 0 && num(r.s("Workyear")) < wy) continue;
			if (sex != null && !sex.equals(r.s("sex")) || cat != null && !cat.equals(r.s("jobtype"))) continue;
			if (!key.isEmpty() && !(r.s("jobname") + "\n" + r.s("jobtype") + "\n" + r.s("career") + "\n" + r.s("PastWork")).contains(key)) continue;
			l.add(pick(talentOut(r), "id jobname actiontime career userid education sex age"));
		}
		l.sort((a, b) -> Long.compare(ms(b.s("actiontime")), ms(a.s("actiontime"))));
		return json(obj("talentlist", page(l, 20)));
	}

	/** Records an unpaid order and answers what the payment SDK wants; membership never changes here. */
	private String buy() {
		Row u = users.get(param("username")), c = u == null ? null : companies.get(u.i("comid")), f = null;
		for (Row x : fees) if (x.s("sfid").equals(param("type"))) f = x;
		if (c == null || f == null) return "";
		String no = "JOB" + System.currentTimeMillis() + ++seq;
		orders.add(obj("id", no, "username", u.s("userName"), "comid", c.i("id"), "sfid", f.i("sfid"), "paymethod", param("paymethod"),
				"amount", f.i("feiyong"), "status", "unpaid", "addtime", jsonDate(now())));
		if (param("paymethod").equals("wechat"))
			return json(obj("partnerid", "stub-partner", "prepayid", "wx" + no, "packagestr", "Sign=WXPay", "noncestr", md5(no).substring(0, 16),
					"timestamp", "" + now() / 1000, "sign", md5(no + f.s("feiyong")).toUpperCase()));
		return "partner=stub&out_trade_no=" + no + "&subject=" + f.s("sfname").trim() + "&total_fee=" + f.s("feiyong") + ".00&sign=" + md5(no);
	}

	private void unregister(Row u, Row c) {
		final Set<Integer> gone = new HashSet<>();
		gone.add(u.i("id"));
		if (c != null) gone.add(c.i("id"));
		for (Row j : jobs.values()) if (gone.contains(j.i("comid"))) gone.add(j.i("ID"));
		jobs.keySet().removeAll(gone);
		companies.keySet().removeAll(gone);
		resumes.keySet().removeAll(gone);
		for (List<Row> tab : Arrays.asList(apps, jobFavs, resFavs, downloads, reads, interviews))
			tab.removeIf(x -> gone.contains(x.i("resumeid")) || gone.contains(x.i("jobid")) || gone.contains(x.i("comid"))
					|| gone.contains(x.i("touserid")) || gone.contains(x.i("fromcomid")));
		users.remove(u.s("userName"));
	}

	// ---- records and views

	private Row account(String name, String plainPassword, int usertype) {
		Row u = blank(USER_F).set("id", ++seq, "userName", name, "password", md5(plainPassword), "usertype", usertype);
		users.put(name, u);
		if (usertype == 0)
			resumes.put(u.i("id"), blank(RESUME_F).set("id", u.i("id"), "userid", u.i("id"), "username", name, "addtime", jsonDate(now()), "actiontime", jsonDate(now()),
					"jlzt", "1", "sfgk", "0", "grxx", "0", "lxfs", "0", "jyjl", "0", "gzjl", "0", "qzyx", "0", "zwpj", "0"));
		return u;
	}

	/** A company record; with a name it gets a whole seeded profile, without one it waits for the app's first save. */
	private Row company(Row owner, String name, int ind, String area) {
		int id = ++seq;
		Row c = blank(COMPANY_F).set("id", id, "compid", "" + id, "userid", owner == null ? 0 : owner.i("id"), "membertype", 0, "amount", 0);
		if (owner != null) owner.set("comid", id);
		companies.put(id, c);
		if (name != null)
			c.set("companyname", name, "EntProperty", "私营企业", "fyear", "2008", "fmonth", "6", "fday", "18", "commembernum", "100—200人", "comFund", "500万元",
					"licenceNumber", "33060000" + id, "Website", "http://www.recruit.example/", "industryid", "" + ind, "industryname", industry("" + ind),
					"fdrname", "陈建国", "qiyebianhao", area, "companyAddress", "浙江省" + area + "经济开发区" + id + "号", "contactname", "王女士",
					"companyfax", "0575-8200" + id, "companytelephone", "0575-8100" + id, "contactmobile", "13800000" + id, "email", "hr" + id + "@recruit.example",
					"content", name + "成立于2008年，是一家管理规范、发展稳健的企业，诚聘各类优秀人才。", "jyfw", "生产、销售及技术服务");
		return c;
	}

	private Row newJob(Row c) {
		int id = ++seq;
		Row j = blank(JOB_F).set("ID", id, "comid", c.i("id"), "addtime", jsonDate(now()), "time", jsonDate(now()), "enddate", jsonDate(now() + 30 * DAY),
				"showset", "1", "isjptj", "0", "issearchzhidingtj", "0");
		jobs.put(id, j);
		return j;
	}

	/** Copies the job form; the deadline comes as year/month/day (or date "yyyy-MM-dd hh:mm:ss") and lasts to the day's end. */
	private void saveJob(Row j) {
		copy(j, JOB_SAVE);
		String[] ymd = param("year").isEmpty() ? param("date").split("[- ]") : new String[] {param("year"), param("month"), param("day")};
		if (ymd.length >= 3 && num(ymd[0]) > 0) {
			Calendar cal = Calendar.getInstance();
			cal.set(num(ymd[0]), num(ymd[1]) - 1, num(ymd[2]), 23, 59, 59);
			j.set("enddate", jsonDate(cal.getTimeInMillis()));
		}
	}

	private Row jobOut(Row j) {
		Row c = companies.get(j.i("comid")), o = new Row();
		o.putAll(j);
		return o.set("companyname", c.s("companyname"), "industryid", c.i("industryid"), "industryname", c.s("industryname"), "jobpaynum", payNum(j.s("jobpay")));
	}

	private Row companyOut(Row c) {
		StringBuilder names = new StringBuilder();
		for (Row j : visibleJobs()) if (j.i("comid") == c.i("id")) names.append(names.length() > 0 ? " " : "").append(j.s("jobname"));
		Row o = new Row();
		o.putAll(c);
		return o.set("jobs", names.toString());
	}

	private Row talentOut(Row r) {
		int by = num(r.s("byear"));
		Row o = new Row();
		o.putAll(r);
		return o.set("age", by > 0 ? "" + (Calendar.getInstance().get(Calendar.YEAR) - by) : "", "jobpaynum", payNum(r.s("jobpay")),
				"language", r.s("lanlevel").isEmpty() ? "" : "英语" + r.s("lanlevel"));
	}

	/** A Jobreceived row for a (company, résumé[, job]) record. */
	private Row received(Row a, String id) {
		Row r = talentOut(resumes.get(a.i("resumeid"))), j = jobs.get(a.i("jobid")), c = companies.get(a.i("comid"));
		return obj("id", id, "userid", r.s("id"), "addtime", a.s("addtime"), "jobid", j == null ? "" : j.s("ID"), "jobcity", j == null ? "" : j.s("jobcity"),
				"comid", a.s("comid"), "jobname", j == null ? r.s("jobname") : j.s("jobname"), "companyname", c.s("companyname"), "time", a.s("addtime"),
				"age", r.s("age"), "education", r.s("education"), "membername", r.s("contactname"), "sex", r.s("sex"));
	}

	/** Adds (company, résumé) to a table, or renews its time; false when it was there already. */
	private boolean link(List<Row> tab, Row c, Row r) {
		for (Row a : tab)
			if (a.i("comid") == c.i("id") && a.i("resumeid") == r.i("id")) {
				tab.remove(a);
				tab.add(a.set("addtime", jsonDate(now())));
				return false;
			}
		tab.add(obj("id", ++seq, "comid", c.i("id"), "resumeid", r.i("id"), "addtime", jsonDate(now())));
		return true;
	}

	/** Companies with visible jobs, the one with the latest job first (home page and 名企急聘). */
	private List<Row> featured() {
		List<Row> l = new ArrayList<>();
		Set<Integer> seen = new HashSet<>();
		for (Row j : visibleJobs())
			if (seen.add(j.i("comid"))) l.add(pick(companyOut(companies.get(j.i("comid"))), "compid companyname jobs"));
		return l;
	}

	private List<Row> visibleJobs() {
		List<Row> l = new ArrayList<>();
		for (Row j : jobs.values())
			if (j.s("showset").equals("1") && ms(j.s("enddate")) > now() && companies.containsKey(j.i("comid"))) l.add(j);
		l.sort((a, b) -> Long.compare(ms(b.s("time")), ms(a.s("time"))));
		return l;
	}

	private boolean vip(Row c) { return c.i("membertype") > 0 && ms(c.s("vipendtime")) > now(); }

	private static boolean complete(Row r) {
		for (String k : SECTIONS.keySet()) if (!r.s(k).equals("1")) return false;
		return true;
	}

	// ---- helpers

	private String param(String k) {
		String v = params.get(k);
		return v == null ? "" : v;
	}

	private Row auth() {
		Row u = users.get(param("username"));
		String pw = param("password");
		return u != null && (u.s("password").equalsIgnoreCase(pw) || u.s("password").equals(md5(pw))) ? u : null;
	}

	/** The sensitive-word reply the app's SensitiveFilter understands, or null. */
	private String sensitive() {
		List<String> hit = new ArrayList<>();
		for (String w : BANNED) for (String v : params.values()) if (v.contains(w) && !hit.contains(w)) hit.add(w);
		return hit.isEmpty() ? null : json(obj("msg", "敏感词", "word", hit));
	}

	private void copy(Row r, String spec) {
		for (String t : spec.split(" ")) {
			boolean keep = t.endsWith("?"), isInt = t.contains("#");
			String[] f = t.replace("?", "").replace("#", "").split("=");
			String v = params.get(f[0]);
			if (v != null && !(keep && v.isEmpty())) r.put(f[f.length - 1], isInt ? (Object) num(v) : v);
		}
	}

	private List<Row> page(List<Row> l, int size) {
		int from = Math.min(l.size(), Math.max(0, num(param("from")))), to = params.containsKey("to") ? num(param("to")) : from + size;
		return new ArrayList<>(l.subList(from, Math.max(from, Math.min(to, l.size()))));
	}

	private static Row blank(String spec) {
		Row r = new Row();
		for (String t : spec.split(" ")) r.put(t.replace("#", ""), t.endsWith("#") ? (Object) 0 : "");
		return r;
	}

	private static Row pick(Row r, String keys) {
		Row o = new Row();
		for (String k : keys.split(" ")) o.put(k, r.get(k));
		return o;
	}

	private static Row obj(Object... kv) { return new Row().set(kv); }

	private String json(Object o) { return gson.toJson(o); }

	static int num(Object o) {
		if (o instanceof Number) return ((Number) o).intValue();
		try {
			return Integer.parseInt(String.valueOf(o).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static long now() { return System.currentTimeMillis(); }

	private static String jsonDate(long ms) { return "/Date(" + ms + ")/"; }

	private static long ms(String date) {
		String digits = date.replaceAll("\\D", "");
		return digits.isEmpty() ? 0 : Long.parseLong(digits);
	}

	/** Category code (as the searches send it) to the jobtype label; null = no filter. */
	private static String category(String code) {
		if (code.isEmpty() || code.equals("-1")) return null;
		int i = CAT_CODES.indexOf(code);
		return i < 0 ? code : CATS[i];
	}

	private static String industry(String id) {
		int i = num(id);
		return i >= 1 && i <= INDUSTRY.length ? INDUSTRY[i - 1] : "";
	}

	/** A search age bound: a birth year as it is, an age turned into one. */
	private static int birthYear(String v) {
		int n = num(v);
		return n <= 0 ? 0 : n > 1000 ? n : Calendar.getInstance().get(Calendar.YEAR) - n;
	}

	private static int payNum(String pay) { return num(pay.replaceAll("^(\\d*).*", "$1")); }

	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int c = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
			if (c != 0) return c;
		}
		return 0;
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF8))) sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- seed: what the app can't create

	private void seed() {
		long now = now();
		company(account("company", "123456", 1), "绍兴恒信网络科技有限公司", 1, "绍兴");
		account("company2", "123456", 1);
		String[][] cos = {{"上虞华丰化工有限公司", "6", "上虞"}, {"柯桥锦绣纺织品有限公司", "4", "柯桥"}, {"嵊州天成电器有限公司", "2", "嵊州"},
				{"诸暨远航物流有限公司", "16", "诸暨"}, {"新昌康泰制药股份有限公司", "6", "新昌"}};
		List<Row> cs = new ArrayList<>();
		for (String[] c : cos) cs.add(company(null, c[0], num(c[1]), c[2]));
		String[] js = ("化工操作工,化工|制药类,3000-5000,高中;外贸业务员,外贸|单证员|报关员类,5000-10000,本科;电气工程师,通讯|电（气）器类,5000-10000,本科;"
				+ "货车司机,厨师|保安|驾驶类,5000-10000,初中;药品研发员,化工|制药类,10000-以上,硕士;安全员,化工|制药类,5000-10000,大专;"
				+ "跟单员,外贸|单证员|报关员类,3000-5000,大专;装配工,技工|普工|轻工类,3000-5000,初中;调度员,物流|仓储|采购类,3000-5000,大专;"
				+ "生产主管,经理|厂长|店长类,5000-10000,大专;会计,财务|审计|统计类,3000-5000,大专;缝纫工,服装|纺织|皮革类,3000-5000,初中;"
				+ "销售经理,业务|销售类,5000-10000,大专;仓库管理员,物流|仓储|采购类,3000-5000,高中;质检员,质检|品质管理类,3000-5000,高中;"
				+ "行政文员,文职|秘书|助理类,2000-3000,大专;网页设计师,设计类,3000-5000,大专;电焊工,电焊工,5000-10000,初中;"
				+ "采购员,物流|仓储|采购类,3000-5000,大专;人事专员,行政|人事|培训类,3000-5000,本科;出纳,财务|审计|统计类,2000-3000,中专;"
				+ "Java开发工程师,美工|计算机|IT类,10000-以上,本科;客服专员,客服|客户管理类,2000-3000,大专;保安,厨师|保安|驾驶类,2000-3000,初中;"
				+ "市场策划,策划|营销|公关类,5000-10000,本科;暑期工,兼职|假期工,1000-2000,不限").split(";");
		for (int i = 0; i < js.length; i++) {
			String[] f = js[i].split(",");
			Row c = cs.get(i % cs.size()), j = newJob(c);
			String t = jsonDate(now - i * 3600000L);
			j.set("jobname", f[0], "jobtype", f[1], "jobpay", f[2], "education", f[3], "educationid", EDU.indexOf(f[3]) + 1, "Sex", "不限",
					"worktype", f[1].startsWith("兼职") ? "兼职" : "全职", "Workyear", i % 4, "jobage", 18, "jobage2", 45, "jobnum", "" + (1 + i % 3),
					"jobhouse", "提供住房", "jobcity", c.s("qiyebianhao"), "content", f[0] + "：负责本岗位日常工作，有相关经验者优先，待遇从优。",
					"Contactname", c.s("contactname"), "ContactTel", c.s("companytelephone"), "ContactMob", c.s("contactmobile"),
					"ContactFax", c.s("companyfax"), "Address", c.s("companyAddress"), "Email", c.s("email"), "Website", c.s("Website"),
					"addtime", t, "time", t, "enddate", jsonDate(now + 60 * DAY));
		}
		String keys = "contactname sex byear bmonth bday higher marriage zzmm nation homeaddress address email telephone mobile QQmsn worktype jobname"
				+ " jobpay jobtype housing regweb school career education educationid lanlevel language2 lanlevel2 computer other studyHistory workstarttime"
				+ " Workyear PastWork aboutmyself";
		String[][] people = {
				("王晓明~男~1995~5~12~175~未婚~群众~汉族~浙江绍兴~绍兴市越城区中兴路8号~wxm@mail.example~0575-85000001~13900000001~10001~全职~Java开发工程师"
						+ "~5000-10000~美工|计算机|IT类~自行解决~绍兴|上虞|~浙江工业大学~计算机科学与技术~本科~6~六级~无~无~精通电脑软件~ ~2013-2017 浙江工业大学 计算机科学与技术"
						+ "~2017年7月~5~2017-2022 杭州某软件公司 Java开发~认真负责，善于学习。").split("~"),
				("李丽~女~1998~9~3~162~未婚~共青团员~汉族~浙江上虞~上虞区百官街道10号~lili@mail.example~0575-82000002~13900000002~10002~全职~会计"
						+ "~3000-5000~财务|审计|统计类~面议协商~上虞|~绍兴文理学院~会计~大专~5~四级~无~无~熟练使用财务软件~ ~2016-2019 绍兴文理学院 会计"
						+ "~2019年7月~3~2019-2022 上虞某贸易公司 出纳、会计~细心踏实，持有会计证。").split("~")};
		String[] who = {"seeker1", "seeker2"};
		for (int i = 0; i < who.length; i++) {
			Row u = account(who[i], "123456", 0), r = resumes.get(u.i("id"));
			String[] k = keys.split(" ");
			for (int f = 0; f < k.length; f++) r.put(k[f], people[i][f].trim());
			r.set("grxx", "1", "lxfs", "1", "jyjl", "1", "gzjl", "1", "qzyx", "1", "zwpj", "1", "sfgk", "1", "actiontime", jsonDate(now - i * DAY));
			u.set("fullname", r.s("contactname"), "gender", r.s("sex"), "mobile", r.s("mobile"), "email", r.s("email"), "address", r.s("address"),
					"question", "我的出生地？", "answer", i == 0 ? "绍兴" : "上虞", "idCard", i == 0 ? "330602199505120011" : "330682199809030022");
		}
		String[][] ns = {{"xxgg", "绍兴", "关于举办春季人才交流大会的通知"}, {"xxgg", "上虞", "高校毕业生就业见习岗位征集公告"}, {"xxgg", "柯桥", "企业会员服务调整说明"},
				{"zphxx", "上虞", "上虞人才市场周六综合招聘会"}, {"zphxx", "柯桥", "柯桥区纺织行业专场招聘会"}, {"zphxx", "绍兴", "绍兴市高层次人才洽谈会"}};
		for (int i = 0; i < ns.length; i++)
			notices.add(obj("id", "" + ++seq, "titles", ns[i][2], "titlescolor", "#333333", "update", jsonDate(now - i * DAY), "goout", "0", "goouturl", "",
					"key", ns[i][0], "area", ns[i][1], "body", ns[i][2] + "：欢迎各单位及求职者参加。"));
		Row first = jobs.values().iterator().next();
		ads.add(obj("adtitle", "zpxx", "compid", first.s("comid"), "adpic", "/upload/ad/1.png", "adurl", first.s("ID")));
		ads.add(obj("adtitle", "招聘网", "compid", "0", "adpic", "/upload/ad/2.png", "adurl", "http://www.recruit.example/"));
		files.put("/upload/ad/1.png", PNG);
		files.put("/upload/ad/2.png", PNG);
		files.put("/download/app.apk", "stand-in apk".getBytes(UTF8));
		String[] fs = {"2,17,高级会员1个月,700,1|月,0", "2,9,高级会员3个月,980,3|月,0", "2,10,高级会员6个月,1180,6|月,0", "2,11,高级会员1年,1980,1|年,0",
				"1,3,普通会员7天,300,7|天,0", "1,1,普通会员1个月,500,1|月,0", "1,4,普通会员2个月,700,2|月,0", "1,7,普通会员6个月,980,6|月,0", "1,8,普通会员1年,1580,1|年,0",
				"9,12,充点会员1个月1000点,100,30|天,1000", "9,13,充点会员3个月2000点,190,90|天,2000", "9,15,充点会员6个月5000点,400,180|天,5000",
				"9,16,充点会员1年10000点,600,365|天,10000", "10,14,中介会员,1000,1|年,0"};
		for (String f : fs) {
			String[] v = f.split(",");
			fees.add(obj("group", v[0], "sfid", num(v[1]), "sfname", v[2], "feiyong", num(v[3]), "fwqx", v[4], "amount", num(v[5])));
		}
	}
}
