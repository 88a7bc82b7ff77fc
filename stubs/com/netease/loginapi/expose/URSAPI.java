// Stand-in for the NetEase URS login SDK (com.netease.loginapi): the request a callback answers.
package com.netease.loginapi.expose;

public enum URSAPI {
    INIT_MOB_APP, URS_LOGIN, LOGOUT, AUTH_QQ, AUTH_WX
}
