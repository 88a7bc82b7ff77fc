/*
 * Defines OptionalShare.db, which holds two tables: t_history, with columns matching HistoryDBCol,
 * and t_optional, with columns matching OptionalShareDBCol. Note that t_history keys on "id" while
 * t_optional keys on "_id", matching the ID constant of each interface. Prices and ratios in
 * t_optional are REAL; sort order, suspend flag and click count are integer.
 */
package com.jalvirex.aqf.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OptionalShareDBHelper extends SQLiteOpenHelper {
    /**
     * 数据库版本号
     */
    private static final int DBVERSION = 3;
    
    /**
     * DBVERSION is 3, so an install created at version 1 or 2 goes through onUpgrade on next open.
     */
    private static final String DATA_BASE_NAME = "OptionalShare.db";
    /**
     * 建 历史搜索表
     */
    private static final String CREATE_HISTORY_DB = "create table t_history(" +
            "id integer primary key autoincrement," +
            "_stock_name Text," +
            "_stock_market Text," +
            "_stock_code Text," +
            "_stock_type Text" +
            ")";
    /**
     * 建 自选股表
     */
    private static final String CREATE_OPTIONAL_DB = "create table t_optional(" +
            "\t_id integer primary key autoincrement," +
            "_stock_name Text," +
            "_stock_market Text," +
            "_stock_code Text," +
            "_stock_now REAL," +
            "_stock_change_ratio REAL," +
            "_stock_sort integer," +
            "_stock_type Text," +
            "_stock_open REAL," +
            "_stock_change_value REAL" +
            ",_user_id Text" +
            ",_stock_total_value REAL" +
            ",_stock_suspend integer" +
            ",_stock_clicked_count integer" +
            ")";

    public OptionalShareDBHelper(Context context) {
        super(context, DATA_BASE_NAME, null, DBVERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_HISTORY_DB);
        db.execSQL(CREATE_OPTIONAL_DB);
    }

    /**
     * Upgrading drops both tables and recreates them empty, which discards saved search history
     * and watchlist rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists t_history ");
        db.execSQL("drop table if exists t_optional ");
        onCreate(db);
    }

}
