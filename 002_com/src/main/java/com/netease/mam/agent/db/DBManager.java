/*
 * Wraps the single writable database handle used as a queue of pending uploads: add appends a row,
 * getTop reads one row, and deleteTop removes it by id once it is sent. If opening fails the
 * handle stays null and every method does nothing, with getTop returning an unfilled StoredData.
 */
package com.netease.mam.agent.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.netease.mam.agent.util.LogUtils;

public class DBManager {

	private DBHelper helper;
	private SQLiteDatabase db;

	public DBManager(Context context) {
		helper = new DBHelper(context);
		try {
			db = helper.getWritableDatabase();
		} catch (SQLiteException e) {
			LogUtils.logInfo("getWriteDabase failed: "+e.getMessage());
		}
	}

	/**
	 * add data
	 */
	public void add(StoredData data) {
		if (db != null) {
			db.beginTransaction(); // 开始事务
			try {
				// The null fills the AUTOINCREMENT _id column so SQLite assigns the id; type and
				// content follow in the table's column order.
				db.execSQL("INSERT INTO data_to_send VALUES(null, ?, ?)", new Object[] { data.getType(), data.getContent() });
				db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
			} finally {
				db.endTransaction(); // 处理完成
			}
		}
	}

	/**
	 * get the top data
	 */
	public StoredData getTop() {
		StoredData data = new StoredData();
		if (db != null) {
			Cursor cursor = db.rawQuery("SELECT * FROM data_to_send limit 1", null);
			if (cursor.moveToFirst()) {
				data.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				data.setType(cursor.getString(cursor.getColumnIndex("data_type")));
				data.setContent(cursor.getString(cursor.getColumnIndex("data_content")));
			}
			cursor.close();
		}
		return data;
	}

	/**
	 * delete the top data
	 */
	public void deleteTop(int id) {
		if (db != null) {
			db.delete("data_to_send", "_id = ?", new String[]{String.valueOf(id)});
		}
	}

	/**
	 * 关闭数据库
	 */
	public void closeDB() {
		if (db != null) {
			db.close();
		}
	}
	
}
