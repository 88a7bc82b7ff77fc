/*
 * Holds nine String settings, each with a getter and a setter declared in field order. Every field
 * starts null and only its own setter changes it, with no validation or formatting. The class
 * fills no placeholders and formats no dates, so text_goumai_date comes back exactly as it was
 * set, with nothing substituted here.
 */
package com.galmerex.android.common.model.config;

/**
 * 结果：成功
 * */
public class ConResultSuccess {

	private String result_success_title;
	/**
	 * Like the fields below, this one has no default, so a reader sees null until
	 * setText_green_success runs.
	 */
	private String text_green_success;
	/** 购买提示 */
	private String text_goumai_hint;
	/** 购买日期：xxx */
	private String text_goumai_date;
	/** 开始收益 */
	private String text_shouyi_hint;
	/** 到帐 */
	private String text_daozhang_hint;
	/** 返回 */
	private String text_return;
	//文本：开始计算收益
	private String begin_show_shouyi;
	/** 投资协议 */
	private String gen_bao_dan;

	/**
	 * Each getter and setter pair here follows field declaration order and touches only one field.
	 */
	public String getResult_success_title() {
		return result_success_title;
	}

	public void setResult_success_title(String result_success_title) {
		this.result_success_title = result_success_title;
	}

	public String getText_green_success() {
		return text_green_success;
	}

	public void setText_green_success(String text_green_success) {
		this.text_green_success = text_green_success;
	}

	public String getText_goumai_hint() {
		return text_goumai_hint;
	}

	public void setText_goumai_hint(String text_goumai_hint) {
		this.text_goumai_hint = text_goumai_hint;
	}

	/**
	 * Returns the stored string unchanged; no date is computed or inserted here.
	 */
	public String getText_goumai_date() {
		return text_goumai_date;
	}

	public void setText_goumai_date(String text_goumai_date) {
		this.text_goumai_date = text_goumai_date;
	}

	public String getText_shouyi_hint() {
		return text_shouyi_hint;
	}

	public void setText_shouyi_hint(String text_shouyi_hint) {
		this.text_shouyi_hint = text_shouyi_hint;
	}

	public String getText_daozhang_hint() {
		return text_daozhang_hint;
	}

	public void setText_daozhang_hint(String text_daozhang_hint) {
		this.text_daozhang_hint = text_daozhang_hint;
	}

	public String getText_return() {
		return text_return;
	}

	public void setText_return(String text_return) {
		this.text_return = text_return;
	}

	public String getBegin_show_shouyi() {
		return begin_show_shouyi;
	}

	public void setBegin_show_shouyi(String begin_show_shouyi) {
		this.begin_show_shouyi = begin_show_shouyi;
	}

	public String getGen_bao_dan() {
		return gen_bao_dan;
	}

	public void setGen_bao_dan(String gen_bao_dan) {
		this.gen_bao_dan = gen_bao_dan;
	}

}
