/*
 * Fee entry with an int id, name, cost and amount plus a term string; it is not Serializable.
 */
package net.tellador.Job0575.model;

// 会员收费设置
public class shoufeibase {
	public int sfid;
	public String sfname;
	public int feiyong;
	public String fwqx;
	public int amount;
}
