/*
 * Caches lists of stock rows in the t_cache table of an SQLite database reached through
 * ListCacheDBHelper, and tags each row with a select type and a group index that together name one
 * cached list. One shared instance serializes its methods on itself. update replaces a group by
 * calling delete and then insert, updateCache overwrites a group's existing rows in place, and
 * checkCacheTable tells whether a group has any rows. Two query methods read one page of a group:
 * one builds caller-chosen types through BeanUtils, and a static one builds ListCacheBean over a
 * helper of its own. Each method opens a handle, works inside a transaction and closes the handle
 * in finally.
 */
package com.jalvirex.aqf.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.db.helper.ListCacheDBHelper;
import com.jalvirex.aqf.exceptions.DataBaseNullPointerException;
import com.jalvirex.aqf.exceptions.ParamterWrongException;
import com.jalvirex.aqf.utils.BeanUtils;
import com.jalvirex.aqf.utils.VerifyUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 列表缓存 DAO
 */
public class ListCacheDBManager {

    /**
     * Created lazily by the first getInstance call and shared afterwards.
     */
    private static ListCacheDBManager mManager = null;

    private ListCacheDBHelper dbhelper = null; //数据库访问帮助类

    /**
     * 构造
     *
     * @param context
     */
    private ListCacheDBManager(Context context) {
        if (dbhelper == null) {
            dbhelper = new ListCacheDBHelper(context);
        }
    }

    /**
     * Only the first context passed builds the helper; later contexts are ignored.
     */
    public static ListCacheDBManager getInstance(Context context) {
        if (mManager == null) {
            synchronized (ListCacheDBManager.class) {
                if (mManager == null) {
                    mManager = new ListCacheDBManager(context);
                }
            }
        }
        return mManager;
    }

    /********************
     * 公用方法
     ********************/
    /**
     * 更新缓存数据
     *
     * @param list
     * @param selectType 查询方式
     * @param groupIndex 分组序号
     */
    public synchronized void update(List<ListCacheBean> list, String selectType, String groupIndex) {
        // delete and insert each open, commit and close their own transaction, so if insert fails
        // the group stays empty. A null list passes delete's checks, so the group is removed
        // before insert throws ParamterWrongException. Reentrant locking lets both nested
        // synchronized calls run, and no other method of this manager can run in between.
        delete(selectType, groupIndex);
        insert(list, selectType, groupIndex);
    }

    /*************************************************
     * 检验缓存表中是否已有当前数据类型的缓存数据
     *
     * @param selectType 查询方式
     * @param groupIndex 分组序号
     * @return 是-true 否-false
     *************************************************/
    public synchronized boolean checkCacheTable(String selectType, String groupIndex) {
        // Starts true and is cleared on each way the check can fail: no first row, a null cursor,
        // or any exception during the query. The two exceptions below are thrown with no throws
        // clause on this method, so they are unchecked.
        boolean blCacheFlage = true;
        //判断数据有效性
        if (VerifyUtils.isEmptyStr(selectType) || VerifyUtils.isEmptyStr(groupIndex)) {
            throw new ParamterWrongException();
        }
        //获取查询对象
        SQLiteDatabase db = dbhelper.getWritableDatabase();
        //判断查询对象有效性
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        //开启事务
        db.beginTransaction();
        //构造游标
        Cursor cursor = null;
        //查询
        try {
            // Whole rows are selected, but only existence is tested; moveToFirst returning false
            // means zero matches.
            cursor = db.rawQuery("select * from t_cache where _selecttype = ? and _groupindex = ? ",
                    new String[]{selectType, groupIndex});
            //游标遍历
            if (cursor != null) {
                if (!cursor.moveToFirst()) {
                    blCacheFlage = false;
                }
            } else {
                blCacheFlage = false;
            }
            //成功
            db.setTransactionSuccessful();
        } catch (Exception e) {
            blCacheFlage = false;
            e.printStackTrace();
        } finally {
            //结束事务
            db.endTransaction();

            //关闭游标
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            //关闭数据库
            db.close();
        }

        return blCacheFlage;
    }

    /**************************************************
     * 方法名称：updateCache
     * 功能描述：更新缓存数据
     * 传入参数：List<ListCacheBean> list 缓存数据列表，selectType查询方式，groupIndex 分组序号
     * 返回值类型：void
     **************************************************/
    public synchronized void updateCache(List<ListCacheBean> list, String selectType, String groupIndex) {
        //判断数据有效性
        if (VerifyUtils.isNull(list)
                || VerifyUtils.isEmptyStr(selectType) || VerifyUtils.isEmptyStr(groupIndex)) {
            throw new ParamterWrongException();
        }
        //获取数据库操作对象
        SQLiteDatabase db = dbhelper.getWritableDatabase();
        //判断数据库对象有效性
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        //开启事务
        db.beginTransaction();
        // Any exception, including one from rawQuery, is caught below, which skips
        // setTransactionSuccessful so that endTransaction rolls back every update of this call.
        try {
            //更新缓存数据
            Cursor cursor = db.rawQuery("select rowid from t_cache where _selecttype=? and _groupindex=? order by rowid",
                    new String[]{selectType, groupIndex});
            List<String> rowIds = new ArrayList<String>();
            try {
                while (cursor.moveToNext()) {
                    rowIds.add(cursor.getString(0));
                }
            } finally {
                // Closes the cursor before any update runs, even if reading the rowids fails.
                cursor.close();
            }
            // Each bean overwrites the next stored rowid of the group in ascending order. The
            // group keys are not written, so rows stay in their group and no rows are added or
            // removed. Example: 3 stored rows and a list of 5 update the 3 rows with the first 3
            // beans and drop the other 2; a list of 2 updates the first 2 rows and leaves the
            // third unchanged.
            int rowPos = 0;
            for (ListCacheBean bean : list) {
                // Stops once every stored row is used; the remaining beans are not written
                // anywhere.
                if (rowPos >= rowIds.size()) {
                    break;
                }
                ContentValues values = new ContentValues();
                values.put("_name", bean.getName());
                values.put("_code", bean.getCode());
                values.put("_market", bean.getMarket());
                values.put("_type", bean.getType());
                values.put("_cache1", bean.getCacheCol1());
                values.put("_cache2", bean.getCacheCol2());
                values.put("_cache3", bean.getCacheCol3());
                values.put("_cache4", bean.getCacheCol4());
                values.put("_updatedate", bean.getUpdateDate());
                values.put("_updatetime", bean.getUpdateTime());

                db.update("t_cache", values,
                        "rowid=?",
                        new String[]{
                                rowIds.get(rowPos++)
                        });
            }
            //成功
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //结束事务
            db.endTransaction();
            //关闭数据库
            db.close();
        }
    }

    /**************************************************
     * 方法名称：insert
     * 功能描述：插入缓存数据
     * 传入参数：List<ListCacheBean> list 缓存数据列表，selectType查询方式，groupIndex 分组序号
     * 返回值类型：void
     **************************************************/
    public synchronized void insert(List<ListCacheBean> list, String selectType, String groupIndex)
            throws ParamterWrongException, DataBaseNullPointerException {
        //判断数据有效性
        if (VerifyUtils.isNull(list)
                || VerifyUtils.isEmptyStr(selectType) || VerifyUtils.isEmptyStr(groupIndex)) {
            throw new ParamterWrongException();
        }
        //获取数据库操作对象
        SQLiteDatabase db = dbhelper.getWritableDatabase();
        //判断数据库对象有效性
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        //开启事务
        db.beginTransaction();
        // All rows go in one transaction. An exception on any bean, such as a null element causing
        // a NullPointerException, is caught, and endTransaction then discards the rows already
        // inserted by this call. An empty list commits nothing.
        try {
            //插入缓存数据
            for (ListCacheBean bean : list) {
                ContentValues values = new ContentValues();
                values.put("_name", bean.getName());
                values.put("_code", bean.getCode());
                values.put("_market", bean.getMarket());
                values.put("_type", bean.getType());
                values.put("_cache1", bean.getCacheCol1());
                values.put("_cache2", bean.getCacheCol2());
                values.put("_cache3", bean.getCacheCol3());
                values.put("_cache4", bean.getCacheCol4());
                values.put("_updatedate", bean.getUpdateDate());
                values.put("_updatetime", bean.getUpdateTime());
                // Each row takes the group keys passed as arguments; the bean's own values for
                // them are not read.
                values.put("_selecttype", selectType);
                values.put("_groupindex", groupIndex);
                db.insert("t_cache", null, values);
            }
            //成功
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //结束事务
            db.endTransaction();
            //关闭数据库
            db.close();
        }
    }

    /********************
     * 删除缓存数据
     *
     * @param selectType 查询方式
     * @param groupIndex 分组序号
     ********************/
    public synchronized void delete(String selectType, String groupIndex)
            throws ParamterWrongException, DataBaseNullPointerException {
        if (VerifyUtils.isEmptyStr(selectType) || VerifyUtils.isEmptyStr(groupIndex)) {
            throw new ParamterWrongException();
        }

        SQLiteDatabase db = dbhelper.getWritableDatabase();

        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }

        db.beginTransaction();
        try {
            // Removes every row of the group; rows with the same select type but another group
            // index stay.
            db.delete("t_cache", "_selecttype=? and _groupindex=?",
                    new String[]{selectType, groupIndex});
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /********************
     * 查询缓存数据
     *
     * @param selectType 查询方式
     * @param groupIndex 分组序号
     * @param pageIndex  翻页序号
     * @param pageSize   每页显示条数
     * @param columnsMap 列名与属性对应关系
     * @param cla        构造对象类型
     ********************/
    @SuppressWarnings("rawtypes")
    public synchronized <T> ArrayList<T> query(String selectType,
                                               String groupIndex, String pageIndex, String pageSize, Map columnsMap, Class<T> cla)
            throws ParamterWrongException, DataBaseNullPointerException {
        // pageIndex and pageSize are not checked here; a null or non-numeric value falls into the
        // parse fallback below.
        if (VerifyUtils.isEmptyStr(selectType)
                || VerifyUtils.isEmptyStr(groupIndex) || VerifyUtils.isNull(columnsMap)
                || VerifyUtils.isNull(cla)) {
            throw new ParamterWrongException();
        }

        SQLiteDatabase db = dbhelper.getReadableDatabase();

        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }

        ArrayList<T> lsStock = new ArrayList<T>();
        int pageNo = 0;
        int itemNum = 0;
        try {
            // If either string fails to parse, both values fall back to page 1 with 5 rows, even
            // when pageIndex alone was valid.
            pageNo = Integer.parseInt(pageIndex);
            itemNum = Integer.parseInt(pageSize);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // 解析失败时取第一页，每页5条
            pageNo = 1;
            itemNum = 5;
        }
        // Pages are 1-based and the offset is itemNum * (pageNo - 1). Example: pageIndex "3" and
        // pageSize "10" give limit 20,10, which is rows 21 to 30 of the group; the fallback gives
        // limit 0,5. With no ORDER BY, rows come in SQLite's scan order.
        String sql = "select * from t_cache where _selecttype=? and _groupindex=?"
                + " limit " + String.valueOf(itemNum * (pageNo - 1)) + ","
                + String.valueOf(itemNum);
        String[] args = new String[]{selectType, groupIndex};
        Cursor cursor = null;

        db.beginTransaction();
        try {
            cursor = db.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                T bCreate = null;
                // BeanUtils.createBean builds one T from the current row using columnsMap and cla.
                // An exception ends the loop, and the list keeps the beans built so far.
                bCreate = BeanUtils.createBean(columnsMap, cla, cursor);
                lsStock.add(bCreate);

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
        // Never null: the list is empty when the page lies past the end of the group or the read
        // fails.
        return lsStock;
    }

    /********************
     * 查询缓存数据
     *
     * @param context    上下文
     * @param selectType 查询方式
     * @param groupIndex 分组序号
     * @param pageIndex  翻页序号
     * @param pageSize   每页显示条数
     ********************/
    public static ArrayList<ListCacheBean> query(Context context, String selectType, String groupIndex, String pageIndex, String pageSize)
            throws ParamterWrongException, DataBaseNullPointerException {
        System.currentTimeMillis();
        // Static and not synchronized, so this method runs outside the instance lock. Its paging
        // and parse fallback match the generic query, but it fills ListCacheBean directly.
        if (VerifyUtils.isEmptyStr(selectType)
                || VerifyUtils.isEmptyStr(groupIndex)) {
            throw new ParamterWrongException();
        }

        // A new ListCacheDBHelper is built from the given context on every call instead of using
        // the singleton's helper, and the handle it opens is closed below.
        SQLiteDatabase db = new ListCacheDBHelper(context).getReadableDatabase();

        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }

        ArrayList<ListCacheBean> lsStock = new ArrayList<ListCacheBean>();
        int pageNo = 0;
        int itemNum = 0;
        try {
            pageNo = Integer.parseInt(pageIndex);
            itemNum = Integer.parseInt(pageSize);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // 解析失败时取第一页，每页5条
            pageNo = 1;
            itemNum = 5;
        }
        String sql = "select * from t_cache where _selecttype=? and _groupindex=?"
                + " limit " + String.valueOf(itemNum * (pageNo - 1)) + ","
                + String.valueOf(itemNum);
        String[] args = new String[]{selectType, groupIndex};
        Cursor cursor = null;

        db.beginTransaction();
        try {
            cursor = db.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                // Copies all twelve columns by name, including _selecttype and _groupindex, so
                // each bean records the group it came from.
                ListCacheBean bean = new ListCacheBean();
                bean.setName(cursor.getString(cursor
                        .getColumnIndex("_name")));
                bean.setCode(cursor.getString(cursor
                        .getColumnIndex("_code")));
                bean.setMarket(cursor.getString(cursor
                        .getColumnIndex("_market")));
                bean.setType(cursor.getInt(cursor
                        .getColumnIndex("_type")));
                bean.setSelectType(cursor.getString(cursor
                        .getColumnIndex("_selecttype")));
                bean.setGroupIndex(cursor.getString(cursor
                        .getColumnIndex("_groupindex")));
                bean.setCacheCol1(cursor.getString(cursor
                        .getColumnIndex("_cache1")));
                bean.setCacheCol2(cursor.getString(cursor
                        .getColumnIndex("_cache2")));
                bean.setCacheCol3(cursor.getString(cursor
                        .getColumnIndex("_cache3")));
                bean.setCacheCol4(cursor.getString(cursor
                        .getColumnIndex("_cache4")));
                bean.setUpdateDate(cursor.getString(cursor
                        .getColumnIndex("_updatedate")));
                bean.setUpdateTime(cursor.getString(cursor
                        .getColumnIndex("_updatetime")));
                lsStock.add(bean);

            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return lsStock;
    }
}
