/*
 * Stores stock history rows (name, market, code, type) in the t_history table of an SQLite
 * database reached through OptionalShareDBHelper, behind one shared instance. Every public method
 * is synchronized on that instance. Each one takes a database handle from the helper, does its
 * work inside a transaction and closes the handle in a finally block, so no handle outlives a
 * call. insert uses the three-key query to refuse duplicates, and both queries build beans through
 * makeBean. An SQLException is printed and swallowed, so setTransactionSuccessful is skipped and
 * the transaction rolls back, while bad arguments and a null database are thrown.
 */
package com.jalvirex.aqf.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.jalvirex.aqf.bean.HistoryBean;
import com.jalvirex.aqf.db.helper.OptionalShareDBHelper;
import com.jalvirex.aqf.exceptions.DataBaseNullPointerException;
import com.jalvirex.aqf.exceptions.ParamterWrongException;
import com.jalvirex.aqf.exceptions.RecordAlreadyExistException;
import com.jalvirex.aqf.utils.VerifyUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryDBManager {

    /**
     * Built from the context of the first getInstance call; each method asks it for a database
     * handle and closes that handle before returning.
     */
    private OptionalShareDBHelper helper;
    private static HistoryDBManager mThis = null;

    private HistoryDBManager(Context context) {
        if (helper == null) {
            helper = new OptionalShareDBHelper(context);
        }
    }

    /**
     * Double-checked creation: only the first caller's context builds the helper, and later calls
     * get the same instance whatever context they pass.
     */
    public static HistoryDBManager getInstance(Context context) {
        if (mThis == null) {
            synchronized (HistoryDBManager.class) {
                if (mThis == null) {
                    mThis = new HistoryDBManager(context);
                }
            }
        }
        return mThis;
    }

    /**
     * 若存在相同记录，抛错
     *
     * @param bean
     * @throws ParamterWrongException         参数错误
     * @throws RecordAlreadyExistException    记录已存在
     * @throws DataBaseNullPointerException   数据库指针空
     */
    public synchronized void insert(HistoryBean bean) throws ParamterWrongException,
            RecordAlreadyExistException, DataBaseNullPointerException {
        //verify bean
        if (VerifyUtils.isNull(bean)) {
            throw new ParamterWrongException();
        }

        //verify that the record is already exist
        if (query(bean.getName(), bean.getMarket(),
                bean.getCode()) != null) {
            throw new RecordAlreadyExistException();
        }

        SQLiteDatabase db = helper.getWritableDatabase();

        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }

        // If an SQLException escapes the insert, setTransactionSuccessful is skipped and
        // endTransaction rolls the row back; the caller receives no exception.
        db.beginTransaction();

        try {
            ContentValues values = new ContentValues();
            values.put("_stock_name",
                    bean.getName());
            values.put("_stock_market",
                    bean.getMarket());
            values.put("_stock_code", bean.getCode());
            // _stock_type is stored as given; name, market and code form the key that query and
            // delete match on.
            values.put("_stock_type", bean.getType());
            db.insert("t_history", null, values);

            db.setTransactionSuccessful();

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    public synchronized void delete(String name, String market, String code)
            throws ParamterWrongException, DataBaseNullPointerException {

        // All three key parts must be non-empty. A row is removed only when name, market and code
        // all equal the arguments, and deleting zero rows is not reported.
        if (VerifyUtils.isEmptyStr(name) || VerifyUtils.isEmptyStr(market)
                || VerifyUtils.isEmptyStr(code)) {
            throw new ParamterWrongException();
        }

        SQLiteDatabase db = helper.getWritableDatabase();

        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }

        db.beginTransaction();
        try {
            db.delete("t_history",
                    "_stock_name=? and _stock_market=? and _stock_code=?",
                    new String[]{name, market, code});
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }

    }

    public synchronized void deleteAll() throws DataBaseNullPointerException {

        SQLiteDatabase db = helper.getWritableDatabase();

        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }

        db.beginTransaction();
        try {
            // A null where-clause removes every row of t_history.
            db.delete("t_history", null, null);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }

    }

    /**
     * if query failed,return null.
     *
     * @param name   stock name
     * @param market stock market
     * @param code   stock code
     * @return stock HistoryBean
     * @throws DataBaseNullPointerException
     */
    public synchronized HistoryBean query(String name, String market,
                                          String code) throws ParamterWrongException,
            DataBaseNullPointerException {
        // Stays null both when no row matches and when the query throws SQLException, so callers
        // cannot tell the two apart.
        HistoryBean bean = null;

        if (VerifyUtils.isEmptyStr(name) || VerifyUtils.isEmptyStr(market)
                || VerifyUtils.isEmptyStr(code)) {
            throw new ParamterWrongException();
        }

        SQLiteDatabase db = helper.getReadableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }

        db.beginTransaction();
        Cursor cursor = null;

        try {
            cursor = db.query("t_history", null,
                    "_stock_name=? and _stock_market=? and _stock_code=?",
                    new String[]{name, market, code}, null, null, null);

            // Only the first matching row becomes the bean; any further matches are ignored.
            if (cursor.moveToFirst()) {
                bean = this.makeBean(cursor);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {

            if (cursor != null) {
                cursor.close();
            }

            db.endTransaction();

            db.close();
        }
        return bean;
    }

    /**
     * Returns rows in SQLite's scan order, since no ORDER BY is given. An empty table or an
     * SQLException gives an empty list, never null.
     */
    public synchronized List<HistoryBean> query() throws DataBaseNullPointerException {
        List<HistoryBean> list = new ArrayList<HistoryBean>();
        SQLiteDatabase db = helper.getReadableDatabase();

        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }

        db.beginTransaction();
        Cursor cursor = null;

        try {
            cursor = db.query("t_history", null,
                    null, null, null, null, null);

            while (cursor.moveToNext()) {
                HistoryBean bean = this.makeBean(cursor);
                list.add(bean);
            }

            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {

            if (cursor != null) {
                cursor.close();
            }

            db.endTransaction();

            db.close();

        }

        return list;
    }

    public synchronized int count() throws DataBaseNullPointerException {
        SQLiteDatabase db = helper.getReadableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }

        db.beginTransaction();
        Cursor cursor = null;
        // -1 survives only if rawQuery throws SQLException or yields no row. Otherwise count(*)
        // gives one row, so 3 stored rows return 3.
        int count = -1;

        try {
            cursor = db.rawQuery("select count(*) from t_history", null);
            if (cursor.moveToFirst()) {
                count = (int) cursor.getLong(0);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {

            if (cursor != null) {
                cursor.close();
            }

            db.endTransaction();

            db.close();

        }
        return count;
    }

    /**
     * Columns are found by name, so their order in the table does not matter. The cursor must
     * already sit on a row.
     */
    private HistoryBean makeBean(Cursor cursor) {
        HistoryBean bean = new HistoryBean();

        bean.setMarket(cursor.getString(cursor
                .getColumnIndex("_stock_market")));
        bean.setName(cursor.getString(cursor
                .getColumnIndex("_stock_name")));
        bean.setCode(cursor.getString(cursor
                .getColumnIndex("_stock_code")));
        bean.setType(cursor.getInt(cursor
                .getColumnIndex("_stock_type")));
        return bean;
    }

}
