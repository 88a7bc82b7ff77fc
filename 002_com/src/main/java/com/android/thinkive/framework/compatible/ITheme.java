package com.android.thinkive.framework.compatible;

/**
 * 描述：所有的类实现Theme的管理
 */
public interface ITheme {
	/**
	 * 描述：如果有不同的主题提供策略方法
	 *
	 */
	public void setTheme();
}
