package com.jalvirex.aqf.bean.parameter;

/**
 * 功能：基础数据信息参数基类
 */
public class BasicServiceParameter {
}
