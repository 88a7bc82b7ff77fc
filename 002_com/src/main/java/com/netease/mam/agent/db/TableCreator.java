/*
 * Defines the one queue table; AUTOINCREMENT keeps SQLite from reassigning the ids of deleted
 * rows.
 */
package com.netease.mam.agent.db;

import android.database.sqlite.SQLiteDatabase;

public class TableCreator {

	public static void createAllTables(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE  IF NOT EXISTS data_to_send (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"data_type nvarchar," +
				"data_content nvarchar" +
				");");
	}
	
	public static void dropAllTables(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS data_to_send");
	}
	
}
