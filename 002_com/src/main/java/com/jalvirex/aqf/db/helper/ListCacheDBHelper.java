/*
 * Defines the ListCache.db schema: one t_cache table whose column names match the ListCacheDBCol
 * constants. Rows are keyed by an autoincrement _id, and every data column is Text.
 */
package com.jalvirex.aqf.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 用于缓存与选择类型和分组类型无关的 列表数据（例如行业动态）
 */
public class ListCacheDBHelper extends SQLiteOpenHelper {
    /**
     * 数据库版本号
     */
    private static final int DBVERSION = 1;
    
    private static final String DATA_BASE_NAME = "ListCache.db";
    /**
     * 建表
     */
    private static final String CREATE_CACHE_DB = "create table t_cache(" + "_id integer primary key autoincrement,"
            + "_name Text," + "_code Text," + "_market Text," + "_type Text," + "_cache1 Text,"// 预留
            + "_cache2 Text," + "_cache3 Text," + "_cache4 Text," + "_selecttype Text," + "_groupindex Text,"
            + "_updatedate Text," + "_updatetime Text" + " ) ";// 缓存日期 缓存时间
    

    public ListCacheDBHelper(Context context) {
        super(context, DATA_BASE_NAME, null, DBVERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_CACHE_DB);
    }

    /**
     * Any version change drops t_cache and rebuilds it empty, so cached rows do not survive an
     * upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists t_cache");
        onCreate(db);
    }
}
