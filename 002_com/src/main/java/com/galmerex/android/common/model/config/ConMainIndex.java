/*
 * Holds twelve String settings in groups marked by banner comments: three at the top, two under
 * the news banner, two under the profit-detail banner and five under the three-reasons banner.
 * Each field has one getter and one setter that read or write only that field, and nothing
 * validates, trims or derives a value, so a field is null until its setter runs. The accessor
 * names copy the underscore field names, such as getIncrease_today, so renaming a field means
 * renaming both of its accessors to keep the pair matched.
 */
package com.galmerex.android.common.model.config;

/**
 * 首页配置文件
 * */
public class ConMainIndex {

	private String increase_today;
	private String asserts_all;
	/**
	 * The spelling asserts_all carries into getAsserts_all and setAsserts_all, so callers must use
	 * that exact spelling.
	 */
	private String increase_all;
	/******************************************* 最新消息新手必读 ***************************************************/
	private String news_url;
	/**
	 * The two fields in this group are plain Strings; nothing here checks that they hold a
	 * well-formed address.
	 */
	private String xinshou_url;
	/******************************************* 盈利详情 ***************************************************/
	private String wage_text;
	/**
	 * These two fields are separate, so setting one leaves the other null until it is set too.
	 */
	private String bank_text;

	/******************************************* 三大理由 ***************************************************/
	private String index_salary_title;
	private String index_salary_hint;
	private String index_family_title;
	private String index_family_hint;
	/**
	 * This second hint is a field of its own beside index_family_hint; neither setter writes the
	 * other, so a reader of both needs both set.
	 */
	private String index_family_hint2;

	public String getIncrease_today() {
		return increase_today;
	}

	public void setIncrease_today(String increase_today) {
		this.increase_today = increase_today;
	}

	public String getAsserts_all() {
		return asserts_all;
	}

	public void setAsserts_all(String asserts_all) {
		this.asserts_all = asserts_all;
	}

	public String getIncrease_all() {
		return increase_all;
	}

	public void setIncrease_all(String increase_all) {
		this.increase_all = increase_all;
	}

	public String getNews_url() {
		return news_url;
	}

	public void setNews_url(String news_url) {
		this.news_url = news_url;
	}

	public String getXinshou_url() {
		return xinshou_url;
	}

	public void setXinshou_url(String xinshou_url) {
		this.xinshou_url = xinshou_url;
	}

	public String getWage_text() {
		return wage_text;
	}

	public void setWage_text(String wage_text) {
		this.wage_text = wage_text;
	}

	public String getBank_text() {
		return bank_text;
	}

	public void setBank_text(String bank_text) {
		this.bank_text = bank_text;
	}

	public String getIndex_salary_title() {
		return index_salary_title;
	}

	public void setIndex_salary_title(String index_salary_title) {
		this.index_salary_title = index_salary_title;
	}

	public String getIndex_salary_hint() {
		return index_salary_hint;
	}

	public void setIndex_salary_hint(String index_salary_hint) {
		this.index_salary_hint = index_salary_hint;
	}

	public String getIndex_family_title() {
		return index_family_title;
	}

	public void setIndex_family_title(String index_family_title) {
		this.index_family_title = index_family_title;
	}

	public String getIndex_family_hint() {
		return index_family_hint;
	}

	public void setIndex_family_hint(String index_family_hint) {
		this.index_family_hint = index_family_hint;
	}

	public String getIndex_family_hint2() {
		return index_family_hint2;
	}

	public void setIndex_family_hint2(String index_family_hint2) {
		this.index_family_hint2 = index_family_hint2;
	}

}
