package com.galmerex.plugin.experience;

import com.galmerex.android.common.share.OnShareListener;
import com.galmerex.android.biz.share.model.ShareOriginInfo;
import com.galmerex.android.service.plugin.PluginLoginCallBack;

/**
 * 体验Bundle中需要使用到的接口
 *
 */
public interface LiMaInfoService {
	/**
	 * 判断当前用户是否为老版本登录过来
	 *
	 * @return boolean(true-新架构登录)
	 */
	boolean isLoginProduct();

	/**
	 * 判断当前用户是否为第三方登录
	 *
	 * @return boolean(true-URS登录)
	 */
	boolean isLoginURS();

	/**
	 * 用来判断是否用户是绑卡用户 true-绑卡用户
	 *
	 * @return
	 */
	boolean isBind();

	/**
	 * 获取用户accountID
	 */
	String getAccountId();

	/**
	 * @return String(产品的appbi)
	 */
	String getAppbiStr();

	/**
	 * 获取服务器当前时间
	 */
	long getServerCurrentTime();

	/**
	 * 从登陆组件获取用户登陆信息
	 *
	 * @param callBack 回调
	 */
	void doGetUserInfo(PluginLoginCallBack callBack);

	/**
	 * 从cache里面取缓存UserInfo
	 *
	 * @return String class UserInfo or null
	 */
	String getUserInfoStr();

	/**
	 * 往cache里面放置UserInfo
	 */
	void setUserInfoStr(String userInfoStr);

	/**
	 * 获得Global文件参数
	 */
	String getGlobalTextStr();

	/**
	 * 分享
	 *
	 * @param originInfo
	 */
	void share(ShareOriginInfo originInfo, OnShareListener listener);
}
