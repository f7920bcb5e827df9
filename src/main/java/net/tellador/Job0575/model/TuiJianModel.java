/*
 * Result of the recommended-companies request, holding the parsed "tuijian" array.
 */
package net.tellador.Job0575.model;

import com.ab.model.AbResult;

import java.util.List;

/**
 * 推荐企业列表 {"tuijian":[...]}
 */
public class TuiJianModel extends AbResult {
	/**
	 * No setter exists, so this list and the item fields are filled only by reflection-based JSON
	 * parsing, and are null when the reply lacks them.
	 */
	private List<TuiJianItemModel> tuijian;

	public List<TuiJianItemModel> getTuijian() {
		return tuijian;
	}

	public static class TuiJianItemModel {
		/** 企业id，作为 comid 传给 DetailActivityGroup2 */
		private String id;
		private String companyname;
		private String industryname;
		private String companyAddress;

		public String getId() {
			return id;
		}

		public String getCompanyname() {
			return companyname;
		}

		public String getIndustryname() {
			return industryname;
		}

		public String getCompanyAddress() {
			return companyAddress;
		}
	}
}
