package com.jalvirex.aqf.constants;

/**
 * Shared keys for values passed between screens.
 */
public class Global {


    /** Intent的Key***/
    public static final String KEY_ACTIVATE_PHOEN = "KEY_ACTIVATE_PHOEN";//激活中输入的手机号
    /** End Intent***/
    
}
