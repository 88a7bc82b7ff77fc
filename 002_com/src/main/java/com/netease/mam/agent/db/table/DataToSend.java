/*
 * Holds the table and column names that TableCreator and DBManager spell out as literals.
 */
package com.netease.mam.agent.db.table;

public class DataToSend {

	//表名
    public static final String _TABLE = "data_to_send";
    //字段
    public static final String AUTO_ID = "_id";
    public static final String DATA_TYPE="data_type";
    public static final String DATA_CONTENT = "data_content";
	
}
