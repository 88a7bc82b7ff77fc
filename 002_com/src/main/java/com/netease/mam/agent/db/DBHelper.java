/*
 * Opens the SQLite file netease_apm.db at schema version 1 and, when the file is first created,
 * builds the data table inside one transaction, so a failure leaves no partial schema.
 */
package com.netease.mam.agent.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "netease_apm.db";//default database name
    private static final int DATABASE_VERSION = 1;//default version
    private Context mContext;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.beginTransaction();
            TableCreator.createAllTables(db);
            // With fromVersion 0 and toVersion 1 this is the migration step for a fresh database;
            // its body is empty, so only createAllTables changes the schema.
            updateTables(db, 0, DATABASE_VERSION);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 数据库版本升级以后,会调用此方法,该方法的一半作用是更改/删除表,添加/删除字段等
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    private void updateTables(SQLiteDatabase db, int fromVersion, int toVersion) {
    }
}
