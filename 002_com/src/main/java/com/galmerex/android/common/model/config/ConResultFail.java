/*
 * Holds four independent String settings, each with a getter and a setter that touch only that
 * field; all are null until set and are stored exactly as given.
 */
package com.galmerex.android.common.model.config;

/**
 * 结果：失败
 * */
public class ConResultFail {

	private String result_fail_title;
	private String text_result;
	/**
	 * button_return and return_home are distinct fields, so setting one does not fill the other.
	 */
	private String button_return;
	private String return_home;

	public String getResult_fail_title() {
		return result_fail_title;
	}

	public void setResult_fail_title(String result_fail_title) {
		this.result_fail_title = result_fail_title;
	}

	public String getText_result() {
		return text_result;
	}

	public void setText_result(String text_result) {
		this.text_result = text_result;
	}

	public String getButton_return() {
		return button_return;
	}

	public void setButton_return(String button_return) {
		this.button_return = button_return;
	}

	public String getReturn_home() {
		return return_home;
	}

	public void setReturn_home(String return_home) {
		this.return_home = return_home;
	}
}
