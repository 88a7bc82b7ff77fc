/*
 * Holds six String settings with a getter and a setter each; every field is null until set and is
 * stored as given, without checks. The class has no inheritance link to ConPayGushou, so a value
 * set on one is not seen through the other, even where field names match.
 */
package com.galmerex.android.common.model.config;

/**
 * 活期支付配置
 * */
public class ConPayHuoqi {

	private String pay_title;
	private String need_title;
    /**
     * Unlike the three fields below, this one has no doc comment; its accessors are declared first
     * in the class.
     */
    private String rel_text_title;
	/** 请参阅支付规则提示信息 */
	private String see_pay;
	/** 支付规则详细信息提示 1 */
	private String pay_text_limit;
	/** 支付规则详细信息提示 2 */
	private String pay_text_bank;
	
	public String getRel_text_title() {
		return rel_text_title;
	}

	public void setRel_text_title(String rel_text_title) {
		this.rel_text_title = rel_text_title;
	}

	public String getPay_title() {
		return pay_title;
	}

	public void setPay_title(String pay_title) {
		this.pay_title = pay_title;
	}

	public String getSee_pay() {
		return see_pay;
	}

	public void setSee_pay(String see_pay) {
		this.see_pay = see_pay;
	}

	public String getNeed_title() {
		return need_title;
	}

	public void setNeed_title(String need_title) {
		this.need_title = need_title;
	}

	public String getPay_text_bank() {
		return pay_text_bank;
	}

	public void setPay_text_bank(String pay_text_bank) {
		this.pay_text_bank = pay_text_bank;
	}

	public String getPay_text_limit() {
		return pay_text_limit;
	}

	public void setPay_text_limit(String pay_text_limit) {
		this.pay_text_limit = pay_text_limit;
	}

}
