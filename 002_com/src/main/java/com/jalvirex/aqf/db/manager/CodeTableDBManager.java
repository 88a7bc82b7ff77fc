/*
 * Keeps a per-user SQLite code table of securities (name, market, code, type, abbreviation) in
 * t_stock_info, plus a single last-update date in t_update_date, behind one shared manager that
 * owns the database helper. Each method that takes no database argument gets a database from the
 * helper, runs its work in a transaction and ends the transaction and closes the database in its
 * finally block. insertAndUpdateAndDelete applies a batch of change records in one transaction by
 * dispatching each to the underscore-prefixed methods, which work on the caller's already open
 * database and never begin, end or close anything. Query methods turn cursor rows into
 * CodeTableBean objects through makeBean, and every method is synchronized on the single instance.
 */
package com.jalvirex.aqf.db.manager;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.jalvirex.aqf.bean.CodeTableBean;
import com.jalvirex.aqf.bean.UpdateCodeTableBean;
import com.jalvirex.aqf.db.helper.CodeTableDBHelper;
import com.jalvirex.aqf.exceptions.DataBaseNullPointerException;
import com.jalvirex.aqf.exceptions.ParamterWrongException;
import com.jalvirex.aqf.exceptions.RecordAlreadyExistException;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.aqf.utils.VerifyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Single shared instance; all synchronized methods lock this one object, so database calls from
 * different threads run one at a time.
 */
public class CodeTableDBManager {
    /**
     * Source of every database handle; a fresh handle is requested for each public operation and
     * closed when it finishes.
     */
    private CodeTableDBHelper helper;
    private static CodeTableDBManager mThis;

    private CodeTableDBManager(Context context, String userTag) {
        if (null == helper) {
            helper = new CodeTableDBHelper(context, userTag);
        }
    }

    /**
     * Double-checked creation: the context and userTag of the first caller build the helper, and
     * later calls with a different userTag still get that same instance and database.
     */
    public static CodeTableDBManager getInstance(Context context, String userTag) {
        if (null == mThis) {
            synchronized (CodeTableDBManager.class) {
                if (null == mThis) {
                    mThis = new CodeTableDBManager(context, userTag);
                }
            }
        }
        return mThis;
    }


    public synchronized void insertAndUpdateAndDelete(List<UpdateCodeTableBean> codeTableBeans) throws ParamterWrongException,
            RecordAlreadyExistException, DataBaseNullPointerException {
        // The batch shares one writable handle and one transaction, so a batch of [insert A,
        // delete B] becomes visible all at once.
        SQLiteDatabase db = helper.getWritableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        db.beginTransaction();
        try {
            // Each record's update type selects the operation; a type other than 0, 1 or 2 matches
            // no case and the record is skipped without error.
            for (UpdateCodeTableBean codeTableBean : codeTableBeans) {
                // update type: 0 = delete, 1 = update, 2 = insert
                switch (codeTableBean.getUpdateType()) {
                    case 2:
                        _insert(db, codeTableBean);
                        break;
                    case 1:
                        _update(db, codeTableBean);
                        break;
                    case 0:
                        _delete(db, codeTableBean.getMarket(), codeTableBean.getCode());
                        break;
                }
            }
            // Reached only when every record went through; a caught SQLException skips this call,
            // so endTransaction below rolls back the whole batch, and other exceptions (such as
            // ParamterWrongException from _querySensitive on an empty code) also roll back and
            // then propagate.
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != db) {
                    db.endTransaction();
                    db.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 检测数据库中是否存在对应的记录
     *
     * @param stockCode 代码
     * @param marketId  市场Id
     */
    public synchronized boolean _querySensitive(SQLiteDatabase db, String stockCode, String marketId) {
        // Returns true when at least one row has this code and market; only the first row of the
        // cursor is examined.
        boolean result = true;
        // Empty code or market is rejected before any query runs, and this exception propagates to
        // the caller, ending the caller's batch.
        if (VerifyUtils.isEmptyStr(stockCode) || VerifyUtils.isEmptyStr(marketId)) {
            throw new ParamterWrongException();
        }
        Cursor cursor = db.rawQuery("select * from t_stock_info where _stock_code=? and _market_code=? limit 500", new String[]{stockCode, marketId});
        if (cursor.moveToNext()) {
            cursor.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
            result = false;
        }
        return result;
    }

    /**
     * 插入
     *
     * @throws SQLException
     * @throws ParamterWrongException
     */
    public synchronized boolean _insert(SQLiteDatabase db, UpdateCodeTableBean codeTableBean) throws SQLException,
            ParamterWrongException {
        boolean rst = true;
        // Existing rows are never duplicated: when the code/market pair is already present nothing
        // is written and false is returned; true means the insert was attempted, not that a row id
        // came back.
        if (_querySensitive(db, codeTableBean.getCode(), codeTableBean.getMarket())) {
            rst = false;
        } else {
            ContentValues values = new ContentValues();
            values.put("_stock_name", codeTableBean.getName());
            values.put("_market_code", codeTableBean.getMarket());
            values.put("_stock_code", codeTableBean.getCode());
            values.put("_type", codeTableBean.getType());
            values.put("_abbreviation", codeTableBean.getAbbreviation());
            db.insert("t_stock_info", null, values);
        }
        return rst;
    }

    /**
     * 删除数据库存在对应的记录
     *
     * @param market 市场Id
     * @param code   代码
     * @throws SQLException
     */
    @TargetApi(11)
    public synchronized void _delete(SQLiteDatabase db, String market, String code) throws SQLException {

        // Placeholder order is code then market, so the bindings below use index 1 for code and
        // index 2 for market even though the parameters arrive as (market, code).
        SQLiteStatement statement = db.compileStatement("DELETE FROM t_stock_info WHERE _stock_code=? AND _market_code=?");
        statement.bindString(1, code);
        statement.bindString(2, market);
        // executeUpdateDelete needs API level 11, which is why the method carries the TargetApi
        // annotation; deleting a missing pair affects zero rows and raises nothing.
        statement.executeUpdateDelete();
    }


    /**
     * 对某条数据进行更新
     *
     * @throws SQLException
     */
    @TargetApi(11)
    public synchronized void _update(SQLiteDatabase db, UpdateCodeTableBean codeTableBean) throws SQLException {
        // Only the descriptive columns change; code and market identify the row in the where
        // clause and stay as they are, and a pair with no row updates nothing rather than
        // inserting.
        ContentValues values = new ContentValues();
        values.put("_stock_name", codeTableBean.getName());
        values.put("_type", codeTableBean.getType());
        values.put("_abbreviation", codeTableBean.getAbbreviation());
        db.update("t_stock_info", values, "_stock_code=? and _market_code=?", new String[]{codeTableBean.getCode(), codeTableBean.getMarket()});
    }


    /**
     * 插入
     *
     * @throws ParamterWrongException
     */
    public synchronized void insert(CodeTableBean codeTableBean) throws ParamterWrongException, RecordAlreadyExistException, DataBaseNullPointerException { // 插入操作的工具方法
        if (VerifyUtils.isNull(codeTableBean)) {
        }
        // querySensitive opens and closes its own readable handle before this method opens a
        // writable one, so the existence check and the insert are separate database sessions; an
        // existing pair makes this return quietly.
        if (null != querySensitive(codeTableBean.getCode(), codeTableBean.getMarket())) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("_stock_name", codeTableBean.getName());
            values.put("_market_code", codeTableBean.getMarket());
            values.put("_stock_code", codeTableBean.getCode());
            values.put("_type", codeTableBean.getType());
            values.put("_abbreviation", codeTableBean.getAbbreviation());
            // Same column set as _insert, but here in a standalone transaction that is committed
            // only if insert throws no SQLException.
            db.insert("t_stock_info", null, values);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * 删除数据库存在对应的记录
     *
     * @param marketId  市场Id
     * @param stockCode 代码
     * @throws DataBaseNullPointerException
     */
    public synchronized void delete(String marketId, String stockCode) throws ParamterWrongException, RecordAlreadyExistException, DataBaseNullPointerException {
        if (!VerifyUtils.isEmptyStr(marketId) && VerifyUtils.isEmptyStr(stockCode)) {
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        db.beginTransaction();
        try {
            // The where clause lists code first, so the argument array is ordered stockCode,
            // marketId even though the method takes marketId first.
            db.delete("t_stock_info", "_stock_code=? and _market_code=?", new String[]{stockCode, marketId});
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }

    }

    /**
     * 对某条数据进行更新
     *
     * @throws DataBaseNullPointerException
     */
    public synchronized void update(CodeTableBean codeTableBean) throws ParamterWrongException, RecordAlreadyExistException,
            DataBaseNullPointerException {
        if (VerifyUtils.isNull(codeTableBean)) {
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }

        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("_stock_name", codeTableBean.getName());
            values.put("_type", codeTableBean.getType());
            values.put("_abbreviation", codeTableBean.getAbbreviation());
            // Like _update, this leaves code and market untouched and uses them only to find the
            // row.
            db.update("t_stock_info", values, "_stock_code=? and _market_code=?", new String[]{codeTableBean.getCode(), codeTableBean.getMarket()});
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }

    }

    /**
     * 根据关键字模糊查找对应的股票，并根据条件展示
     *
     * @param conditions 关键字
     * @throws ParamterWrongException
     * @throws DataBaseNullPointerException
     */
    public synchronized ArrayList<CodeTableBean> fuzzyQuery(String conditions) throws ParamterWrongException, DataBaseNullPointerException {
        if (VerifyUtils.isEmptyStr(conditions)) {
            throw new ParamterWrongException();
        }
        SQLiteDatabase db = helper.getReadableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        ArrayList<CodeTableBean> codeTableBeans = new ArrayList<CodeTableBean>();
        Cursor cursor = null;
        db.beginTransaction();
        try {
            // The keyword is wrapped as %keyword% for all three columns, so "600" matches any
            // code, name or abbreviation containing 600; % or _ typed by the user act as
            // wildcards, and the result is capped at 500 rows.
            cursor = db.rawQuery("select * from t_stock_info where _stock_code like ? or _stock_name like ? or _abbreviation like ? limit 500", new String[]{"%" + conditions + "%", "%" + conditions + "%", "%" + conditions + "%"});
            while (cursor.moveToNext()) {
                codeTableBeans.add(makeBean(cursor));
            }
            // A read is wrapped in a transaction only to share the same end-and-close path; any
            // exception is printed and an empty or partial list is returned instead of thrown.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (null != db) {
                db.endTransaction();
                db.close();
            }
        }
        return codeTableBeans;
    }

    /**
     * 根据关键字模糊查找对应的股票，并根据条件展示
     *
     * @param conditions 关键字
     * @param pageindex  页数索引
     * @param pageSize   每页对应的条目数
     * @throws ParamterWrongException
     * @throws DataBaseNullPointerException
     */
    public synchronized ArrayList<CodeTableBean> fuzzyQuery(String conditions, int pageindex, int pageSize) throws ParamterWrongException, DataBaseNullPointerException { // 查询操作的工具方法
        // Pages are numbered from 1 and must hold at least one row, since both feed the LIMIT
        // offset below.
        if (VerifyUtils.isEmptyStr(conditions) || pageindex < 1 || pageSize < 1) {
            throw new ParamterWrongException();
        }
        SQLiteDatabase db = helper.getReadableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        ArrayList<CodeTableBean> codeTableBeans = new ArrayList<CodeTableBean>();
        String sql = null;
        // When the config value is exactly "true" all types are searched; any other value,
        // including a missing one, selects the query that excludes one _type value.
        String isNeedGgSearch = QuotationConfigUtils.getConfigValue("IS_NEED_GG_SEARCH");
        if ("true".equals(isNeedGgSearch)) {
            // Offset is (pageindex - 1) * pageSize, so page 3 of size 20 gives "limit 40,20". Rows
            // are ranked by the case expression: code starting with the keyword 0, code containing
            // it 1, code ending with it 2, abbreviation containing it 3; rows matched only by name
            // get NULL, which SQLite sorts before the ranked values.
            sql = "select * from t_stock_info where _stock_code like ? or _stock_name like ? or _abbreviation like ?"
                    + " order by case"
                    + " when _stock_code like ? then 0"
                    + " when _stock_code like ? then 1"
                    + " when _stock_code like ? then 2"
                    + " when _abbreviation like ? then 3 end"
                    + " limit " + ((pageindex - 1) * pageSize) + "," + pageSize;
        } else {
            // Same ranking and paging as above, with one extra placeholder after the match group
            // for the excluded type.
            sql = "select * from t_stock_info where (_stock_code like ? or _stock_name like ? or _abbreviation like ?) and _type<>?"
                    + " order by case"
                    + " when _stock_code like ? then 0"
                    + " when _stock_code like ? then 1"
                    + " when _stock_code like ? then 2"
                    + " when _abbreviation like ? then 3 end"
                    + " limit " + ((pageindex - 1) * pageSize) + "," + pageSize;
        }

        Cursor cursor = null;
        db.beginTransaction();
        try {
            if ("true".equals(isNeedGgSearch)) {
                // Seven arguments: three %keyword% for the WHERE filter, then keyword% for prefix
                // rank 0, %keyword% for rank 1, %keyword for rank 2 and %keyword% for the
                // abbreviation rank 3.
                cursor = db.rawQuery(sql, new String[]{
                        "%" + conditions + "%",
                        "%" + conditions + "%",
                        "%" + conditions + "%",
                        "" + conditions + "%",
                        "%" + conditions + "%",
                        "%" + conditions,
                        "%" + conditions + "%"});
            } else {
                // Eight arguments: the same list as the branch above with "-2" inserted fourth,
                // binding the _type<>? filter so rows of that type are left out.
                cursor = db.rawQuery(sql, new String[]{
                        "%" + conditions + "%",
                        "%" + conditions + "%",
                        "%" + conditions + "%",
                        "-2",
                        conditions + "%",
                        "%" + conditions + "%",
                        "%" + conditions,
                        "%" + conditions + "%"});
            }

            while (cursor.moveToNext()) {
                codeTableBeans.add(makeBean(cursor));
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (null != db) {
                db.endTransaction();
                db.close();
            }
        }
        return codeTableBeans;
    }

    /**
     * 检测数据库中是否存在对应的记录
     *
     * @param stockCode 代码
     * @param marketId  市场Id
     */
    public synchronized CodeTableBean querySensitive(String stockCode, String marketId) throws ParamterWrongException, DataBaseNullPointerException { // 查找操作的工具方法
        // Empty code or market throws before the database is touched.
        if (VerifyUtils.isEmptyStr(stockCode) || VerifyUtils.isEmptyStr(marketId)) {
            throw new ParamterWrongException();
        }
        SQLiteDatabase db = helper.getReadableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        db.beginTransaction();
        CodeTableBean bean = null;
        Cursor cursor = null;
        try {
            // Only the first matching row becomes the result; null is returned when no row matches
            // or when the query throws, since the exception is only printed.
            cursor = db.rawQuery("select * from t_stock_info where _stock_code=? and _market_code=? limit 500", new String[]{stockCode, marketId});
            if (cursor.moveToNext()) {
                bean = makeBean(cursor);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (null != db) {
                db.endTransaction();
                db.close();
            }
        }
        return bean;
    }

    /**
     * 保存数据库的最后更新时间
     *
     * @param dataBaseUpdateDate
     * @throws ParamterWrongException
     * @throws DataBaseNullPointerException
     */
    public synchronized void saveDataBaseUpDateDate(String dataBaseUpdateDate) throws ParamterWrongException, DataBaseNullPointerException { // 保存最后更新日期
        if (VerifyUtils.isEmptyStr(dataBaseUpdateDate)) {
            throw new ParamterWrongException();
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("_update_date", dataBaseUpdateDate);
            // A null where clause updates every row of t_update_date; if that table has no row
            // nothing is stored and no error is raised.
            db.update("t_update_date", values, null, null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != db) {
                db.endTransaction();
                db.close();
            }
        }

    }

    /**
     * 查询代码表最后一次更新的时间
     */
    public synchronized String queryDataBaseUpdateDate() throws DataBaseNullPointerException { // 查询操作的工具方法
        SQLiteDatabase db = helper.getReadableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        db.beginTransaction();
        // Defaults to an empty string, which is returned when the table has no row or the query
        // fails.
        String dataBaseUpdateDate = "";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from t_update_date", null);
            if (null != cursor && cursor.moveToNext()) {
                // Only the first row is read, looking up the column by name rather than position.
                dataBaseUpdateDate = cursor.getString(cursor.getColumnIndex("_update_date"));
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
            db.close();
        }
        return dataBaseUpdateDate;
    }

    /**
     * Columns are found by name, so the order of columns in select * does not matter; _type is
     * read as an int while the other four are read as strings.
     */
    private CodeTableBean makeBean(Cursor cursor) { // 由游标数据构建bean对象
        CodeTableBean bean = new CodeTableBean();
        bean.setName(cursor.getString(cursor.getColumnIndex("_stock_name")));
        bean.setCode(cursor.getString(cursor.getColumnIndex("_stock_code")));
        bean.setMarket(cursor.getString(cursor.getColumnIndex("_market_code")));
        bean.setAbbreviation(cursor.getString(cursor.getColumnIndex("_abbreviation")));
        bean.setType(cursor.getInt(cursor.getColumnIndex("_type")));
        return bean;
    }


}
