/*
 * Shared constants: two action strings, integer result codes 0 to 5 for request outcomes, and two
 * string message codes for a seat or a user leaving.
 */
package com.jalvirex.mobile.video.constants;

public interface ActionConstant {
    String ACTION_TAKEPHOTO_SUCCESS = "com.jalvirex.mobile.takephoto";
    String ACTION_VIDEO_RESULT = "com.jalvirex.mobile.video";
    /** 全局结果码  */
    int OK = 0;   				// 成功
    int SERVER_ERROR = 1; 		// 服务端错误
    int NETWORK_ERROR = 2; 		// 网络错误
    int USER_NOT_LOGIN = 3; 	// 用户没有登陆
    int LOGIN_OTHER_PLACE = 4; 	// 验证时发现在其他地方登陆
    int INTERNAL_ERROR = 5; 	// 客户端处理出错

    // 自定义msg
    String MSG_SEAT_LEAVE = "-1";// 坐席离开
    String MSG_USER_LEAVE = "-2";// 用户离开
}
