/*
 * Carries the outcome of an operation done in another screen: the uri tag (the bind or login
 * constants), the screen name, a success flag and a result code. The three-argument constructor
 * leaves resultCode at 0. equals and hashCode compare all four fields by value, so equal results
 * match in hash-based collections.
 */
package com.galmerex.plugin.experience;

/**
 * 
* @Description: 各个跳转界面操作结果传递消息Bean 
*
 */
public class EventResult {

	/**开户*/
	public static final String URI_TAG_BIND = "uri_tag_bind";
	/**登陆URS*/
	public static final String URI_TAG_LOGIN = "uri_tag_login";
	private String activityName;
	private boolean success;
	private String uriTag;

	private int resultCode;
	
	public EventResult(){
	}
	public EventResult(String uriTag, String activityName, boolean success){
		this.uriTag = uriTag;
		this.activityName = activityName;
		this.success = success;
	}
	
	/**
	 * 当前操作的界面名
	 * @return
	 */
	public String getActivityName() {
		return activityName;
	}
	/**
	 * 操作是否成功
	 * @return
	 */
	public boolean isSuccess() {
		return success;
	}
	/**
	 * 操作的uri_tag
	 * @return
	 */
	public String getUriTag() {
		return uriTag;
	}
	public void setUriTag(String uriTag) {
		this.uriTag = uriTag;
	}
	/**
	 * resultCode
	 * @return
	 */
	public int getResultCode() {
		return resultCode;
	}
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	
	
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((activityName == null) ? 0 : activityName.hashCode());
		result = prime * result + resultCode;
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false. With both strings
		// null, success false and resultCode 0, the result goes 1, 31, 961, 31028 and ends at
		// 961868.
		result = prime * result + (success ? 1231 : 1237);
		result = prime * result + ((uriTag == null) ? 0 : uriTag.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing classes rather than using instanceof means a subclass instance never equals a
		// plain EventResult.
		if (getClass() != obj.getClass())
			return false;
		EventResult other = (EventResult) obj;
		// A null name equals only another null name, which matches the null-as-0 handling in
		// hashCode.
		if (activityName == null) {
			if (other.activityName != null)
				return false;
		} else if (!activityName.equals(other.activityName))
			return false;
		if (resultCode != other.resultCode)
			return false;
		if (success != other.success)
			return false;
		if (uriTag == null) {
			if (other.uriTag != null)
				return false;
		} else if (!uriTag.equals(other.uriTag))
			return false;
		return true;
	}
	
	
}
