/*
 * Stores a watch list of stocks in the SQLite table t_optional through a single shared helper,
 * with insert, update, delete and query operations over its rows. Every public operation opens its
 * own database handle, runs inside a transaction, and closes the handle in finally, so no
 * connection stays open between calls. Writes that need existing data, such as inserting with the
 * next sort value or raising a click count, first call another read method, which opens and closes
 * its own handle, then open a writable one. Rows are matched by market and code, and read rows are
 * turned into OptionalBean objects by makeBean.
 */
package com.jalvirex.aqf.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.jalvirex.aqf.bean.OptionalBean;
import com.jalvirex.aqf.db.helper.OptionalShareDBHelper;
import com.jalvirex.aqf.exceptions.DataBaseNullPointerException;
import com.jalvirex.aqf.exceptions.ParamterWrongException;
import com.jalvirex.aqf.exceptions.RecordAlreadyExistException;
import com.jalvirex.aqf.openudid.OpenUDID;
import com.jalvirex.aqf.utils.StringUtils;
import com.jalvirex.aqf.utils.VerifyUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 股票自选数据管理
 */
public class OptionalDBManager {

	/**
	 * Lazily created process-wide instance returned by getInstance; every caller shares it and its
	 * helper.
	 */
	private static OptionalDBManager mThis = null;
	/**
	 * Helper that supplies the readable and writable handles used by every method; it is created
	 * once, in the constructor.
	 */
	private OptionalShareDBHelper mDBHelper = null;

	/**
	 * 实例化
	 * @param context 上下文
	 */
	private OptionalDBManager(Context context) {
		if (mDBHelper == null) {
			mDBHelper = new OptionalShareDBHelper(context);
		}
	}

	/**
	 * 得到实例
	 * @param context 上下文
	 * @return OptionalDBManager
	 */
	public static OptionalDBManager getInstance(Context context) {
		// Double-checked creation: the unlocked test skips the lock once the instance exists, and
		// the second test inside the lock stops two threads that passed the first test from each
		// creating one. The context from the first call is the one the helper keeps; later
		// contexts are ignored.
		if (null == mThis) {
			synchronized (OptionalDBManager.class) {
				if (null == mThis) {
					mThis = new OptionalDBManager(context);
				}
			}
		}
		return mThis;
	}

	/**
	 * 插入股票数据
	 * 
	 * @param _name
	 *            股票名称
	 * @param _type
	 *            股票类型
	 * @param _market
	 *            市场编号
	 * @param _code
	 *            股票代码
	 * @param _clickedCount
	 *            股票热点
	 * @param _userID
	 *            用户ID
	 * @throws ParamterWrongException 参数不合法异常
	 * @throws RecordAlreadyExistException 数据已存在异常
	 * @throws DataBaseNullPointerException 数据库为空异常
	 */
	public synchronized void insert(String _name, String _type, String _market,
			String _code, int _clickedCount, String _userID)
			throws ParamterWrongException, RecordAlreadyExistException,
			DataBaseNullPointerException {
		// _type and _clickedCount are not checked, so a null type is stored as given.
		if (VerifyUtils.isEmptyStr(_name) || VerifyUtils.isEmptyStr(_market)
				|| VerifyUtils.isEmptyStr(_code) || VerifyUtils.isEmptyStr(_userID)) {
			throw new ParamterWrongException();
		}
		// Only market and code decide whether the stock is already present; when it is, the method
		// returns quietly without inserting or throwing.
		if (query(_name, _market, _code, _userID) != null) {
			return;
		}
		// New rows go to the end of the sort order: with an existing maximum of 4 the row gets 5,
		// and on an empty table the maximum reads as 0 so the first row gets 1.
		int _maxSortValue = queryMaxSortValue(_userID); 
		_maxSortValue++;
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		// If the insert throws SQLException, setTransactionSuccessful is skipped and
		// endTransaction rolls the insert back; the error is only printed.
		db.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put("_stock_name", _name);
			values.put("_stock_type", _type);
			values.put("_stock_market", _market);
			values.put("_stock_code", _code);
			values.put("_stock_sort", _maxSortValue);
			values.put("_user_id", _userID);
			values.put("_stock_clicked_count", _clickedCount);
			db.insert("t_optional", null,
					values);
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * 批量插入自选数据，跳过list中已有股票代码的记录
	 * 
	 * @param mMarketCodeName
	 *            第一项中含有以逗号分隔的自选数据（市场|代码|名称|热度|类型）
	 * @param list
	 *            已有的股票
	 * @param _userID
	 *            用户ID
	 * @throws ParamterWrongException 参数不合法异常
	 * @throws RecordAlreadyExistException 数据已存在异常
	 * @throws DataBaseNullPointerException 数据库为空异常
	 */
	public synchronized void insert(ArrayList<OptionalBean> mMarketCodeName,
			ArrayList<OptionalBean> list, String _userID)
			throws ParamterWrongException, RecordAlreadyExistException,
			DataBaseNullPointerException {
		
		// A null or empty source list does nothing at all, not even opening the database.
		if (!VerifyUtils.isNull(mMarketCodeName) && mMarketCodeName.size() != 0) {
			// Every row inserted by this call gets the same sort value, one above the current
			// maximum, so the rows added together tie in the sort order.
			int _maxSortValue = queryMaxSortValue(_userID); 
			_maxSortValue++;
			SQLiteDatabase db = mDBHelper.getWritableDatabase();
			if (VerifyUtils.isNull(db)) {
				throw new DataBaseNullPointerException();
			}
			try {
				db.beginTransaction();
				if (mMarketCodeName.size() > 0) {
					// Only the first bean is read; its market-code-name string holds all entries,
					// separated by commas.
					String MarketCodeName = mMarketCodeName.get(0).getMarketCodeName();
					if (StringUtils.isNotEmptyAsString(MarketCodeName)) {
						String[] MarketCodeNames = MarketCodeName
								.split(",");
						for (int i = 0; i < MarketCodeNames.length; i++) {
							try {
								String MarketCodeNamestemp[] = MarketCodeNames[i]
										.split("\\|");
								// split drops trailing empty strings, so an entry like "m|c|n|3|"
								// yields four parts and is skipped here along with any entry that
								// has an empty field.
								if (MarketCodeNamestemp.length >= 5 && MarketCodeNamestemp[0] != null 
										&& MarketCodeNamestemp[1] != null && MarketCodeNamestemp[2] != null 
										&& MarketCodeNamestemp[3] != null && MarketCodeNamestemp[4] != null 
										&& !MarketCodeNamestemp[0].equals("") && !MarketCodeNamestemp[1].equals("") 
										&& !MarketCodeNamestemp[2].equals("") && !MarketCodeNamestemp[3].equals("")
										&& !MarketCodeNamestemp[4].equals("")) {

									// An entry is skipped when any stock in list already has the
									// same code, whatever its market; a null list makes this loop
									// throw, which the outer handler does not catch.
									boolean isExist = false;
									for (OptionalBean stock : list) {
										if (stock.getCode().equals(
												MarketCodeNamestemp[1])) {
											isExist = true;
											break;
										}
									}

									if (!isExist) {
										ContentValues values = new ContentValues();
										values.put(
												"_stock_name",
												MarketCodeNamestemp[2]);
										values.put(
												"_stock_type",
												MarketCodeNamestemp[4]);
										values.put(
												"_stock_market",
												MarketCodeNamestemp[0]);
										values.put(
												"_stock_code",
												MarketCodeNamestemp[1]);
										values.put(
												"_stock_sort",
												_maxSortValue);
										values.put(
												"_user_id",
												_userID);
										values.put(
												"_stock_clicked_count",
												Integer.valueOf(MarketCodeNamestemp[3]));
										db.insert(
												"t_optional",
												null, values);
									}
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							} finally {
							}
						}
					}
				}

				// Reached even when some entries were skipped, so every entry that was inserted is
				// committed together.
				db.setTransactionSuccessful();
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	/**
	 * 将数据库中所有自选数据的用户ID更新为指定值
	 * @param _userID 用户ID
	 * @throws ParamterWrongException 参数不合法异常
	 * @throws DataBaseNullPointerException 数据库为空异常
	 */
	public synchronized void updateOptionalId(String _userID)
			throws ParamterWrongException, DataBaseNullPointerException {
		
		// The user ID is not checked for emptiness before use.
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		db.beginTransaction();
		try {
			// No where clause, so every row in the table takes the new user ID.
			db.execSQL("update t_optional set _user_id = ?", new Object[] { _userID });
			db.setTransactionSuccessful();
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
		return;
	}
	
	/**
	 * 更新股票数据
	 * @param _bean 股票数据
	 * @throws ParamterWrongException 参数不合法异常
	 * @throws DataBaseNullPointerException 数据库为空异常
	 */
	public synchronized void updateData(OptionalBean _bean)
			throws ParamterWrongException, DataBaseNullPointerException {
		// Rows are matched by code and market only; a null bean or empty code or market is
		// rejected before any database work.
		if (VerifyUtils.isNull(_bean) || VerifyUtils.isEmptyStr(_bean.getCode()) || VerifyUtils.isEmptyStr(_bean.getMarket())) {
			throw new ParamterWrongException();
		}
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		db.beginTransaction();
		try {
			// Only the quote fields, type and user ID are written; name, sort value and click
			// count stay as they are.
			ContentValues _values = new ContentValues();
			_values.put("_stock_now", _bean.getNow());
			_values.put("_stock_change_ratio", _bean.getChangeRatio());
			_values.put("_stock_open", _bean.getOpen());
			_values.put("_stock_change_value", _bean.getChangeValue());
			_values.put("_stock_total_value", _bean.getTotalValue());
			_values.put("_stock_suspend", _bean.getIsSuspend());
			_values.put("_stock_type", _bean.getType());
			_values.put("_user_id", _bean.getUserId());
			// If no row has this code and market, the update changes nothing and no error is
			// raised.
			db.update("t_optional", _values,
					"_stock_code=? and _stock_market=?",
					new String[] {_bean.getCode(), _bean.getMarket()});
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * 更新股票数据
	 * @param _list 股票数据
	 * @throws ParamterWrongException 参数不合法异常
	 * @throws DataBaseNullPointerException 数据库为空异常
	 */
	public synchronized void updateData(ArrayList<OptionalBean> _list)
			throws ParamterWrongException, DataBaseNullPointerException {
		// A null or empty list returns without opening the database.
		if (VerifyUtils.isNull(_list) || _list.size() == 0) {
			return;
		}
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		// All updates share one transaction, so an SQLException on any bean rolls back the updates
		// already made for earlier beans.
		db.beginTransaction();
		try {
			Iterator<OptionalBean> itr = _list.iterator();
			while (itr.hasNext()) {
				OptionalBean _bean = itr.next();
				ContentValues _values = new ContentValues();
				_values.put("_stock_now", _bean.getNow());
				_values.put("_stock_change_ratio", _bean.getChangeRatio());
				_values.put("_stock_open", _bean.getOpen());
				_values.put("_stock_change_value", _bean.getChangeValue());
				_values.put("_stock_total_value", _bean.getTotalValue());
				_values.put("_stock_suspend", _bean.getIsSuspend());
				_values.put("_stock_type", _bean.getType());
				// Unlike the single-bean update, the user ID comes from OpenUDID.getUdid() rather
				// than the bean, and the name is also rewritten.
				_values.put("_user_id", OpenUDID.getUdid());
				_values.put("_stock_name", _bean.getName());
				db.update("t_optional", _values,
						"_stock_code=? and _stock_market=?",
						new String[] {_bean.getCode(), _bean.getMarket()});
			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * 更新股票排序
	 * 
	 * @param _code 股票代码
	 * @param _market 市场代码
	 * @param _sort 排序值
	 * @param _userID 用户ID
	 * @throws ParamterWrongException
	 *             参数错误异常
	 * @throws DataBaseNullPointerException
	 *             当数据库对象为null时抛出此异常
	 */
	public synchronized void updateSort(String _code, String _market, int _sort, String _userID)
			throws ParamterWrongException, DataBaseNullPointerException {
		// The user ID must be non-empty but does not take part in the match; rows are chosen by
		// market and code alone.
		if (VerifyUtils.isEmptyStr(_code) || VerifyUtils.isEmptyStr(_market) || VerifyUtils.isEmptyStr(_userID)) {
			throw new ParamterWrongException();
		}
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		db.beginTransaction();
		try {
			ContentValues _values = new ContentValues();
			// Only the sort column changes; queries without an explicit column sort by it,
			// descending by default.
			_values.put("_stock_sort", _sort);
			db.update("t_optional", _values,
					"_stock_market=? and _stock_code=?",
					new String[] {_market, _code});
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * 删除股票
	 * 
	 * @param _name
	 *            股票名称
	 * @param _market
	 *            市场代码
	 * @param _code
	 *            股票代码
	 * @param _userID
	 *            用户ID
	 * @throws ParamterWrongException
	 *             参数错误异常
	 * @throws DataBaseNullPointerException
	 *             当数据库对象为null时抛出此异常
	 */
	public synchronized void delete(String _name, String _market, String _code, String _userID)
			throws ParamterWrongException, DataBaseNullPointerException {
		// Name and user ID must be non-empty, yet the delete matches on market and code only,
		// removing every row with that pair.
		if (VerifyUtils.isEmptyStr(_name) || VerifyUtils.isEmptyStr(_market)
				|| VerifyUtils.isEmptyStr(_code) || VerifyUtils.isEmptyStr(_userID)) {
			throw new ParamterWrongException();
		}
		// A readable handle is used for the delete; the helper may return the same writable
		// database in that case.
		SQLiteDatabase db = mDBHelper.getReadableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		db.beginTransaction();
		try {
			db.delete("t_optional",
					"_stock_market=? and _stock_code=?",
					new String[] {_market, _code});
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * 删除所有数据
	 */
	public synchronized void deleteAll() {
		// Clears every row in the table, for all user IDs.
		SQLiteDatabase db = mDBHelper.getReadableDatabase();
		if (VerifyUtils.isNull(db)) 
			throw new DataBaseNullPointerException();
		db.beginTransaction();
		try {

			db.execSQL("DELETE FROM t_optional");
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * 根据用户ID删除数据
	 * 
	 * @param _userID
	 *            用户ID
	 * @throws ParamterWrongException
	 *             参数错误异常
	 * @throws DataBaseNullPointerException
	 *             当数据库对象为null时抛出此异常
	 */
	public synchronized void deleteByUserId(String _userID)
			throws ParamterWrongException, DataBaseNullPointerException {
		// An empty user ID is rejected rather than allowed to match nothing.
		if (VerifyUtils.isEmptyStr(_userID)) {
			throw new ParamterWrongException();
		}
		SQLiteDatabase db = mDBHelper.getReadableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		db.beginTransaction();
		try {
			// Here, unlike the other deletes, rows are chosen by user ID alone.
			db.delete("t_optional",
					"_user_id=?",
					new String[] { _userID });
			db.setTransactionSuccessful();
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * 查询股票
	 * @param _name 股票名称
	 * @param _market 市场代码
	 * @param _code 股票代码
	 * @param _userID 用户ID
	 * @return OptionalBean
	 * @throws ParamterWrongException 参数错误异常
	 * @throws DataBaseNullPointerException 当数据库对象为null时抛出此异常
	 */
	public synchronized OptionalBean query(String _name, String _market,
			String _code, String _userID) throws ParamterWrongException,
			DataBaseNullPointerException {
		// All four arguments must be non-empty, but the lookup filters on market and code only;
		// insert relies on this to decide whether a stock already exists.
		if (VerifyUtils.isEmptyStr(_name) || VerifyUtils.isEmptyStr(_market)
				|| VerifyUtils.isEmptyStr(_code) || VerifyUtils.isEmptyStr(_userID)) {
			throw new ParamterWrongException();
		}
		SQLiteDatabase db = mDBHelper.getReadableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		Cursor cursor = null;
		db.beginTransaction();
		OptionalBean _bean = null;
		try {
			cursor = db.query("t_optional", null,
					"_stock_market=? and _stock_code=?",
					new String[] { _market, _code }, null, null, null);
			// Only the first matching row is turned into a bean; with no match the method returns
			// null, and it also returns null if the query throws SQLException.
			if (cursor.moveToFirst()) {
				_bean = makeBean(cursor);
			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
			db.endTransaction();
			db.close();
		}
		return _bean;
	}

	/**
	 * 查询所有的股票
	 * @param _userID 用户ID
	 * @param _sortColumn 排序列名
	 * @param _orderBy 排序规则
	 * @return List<OptionalBean>
	 * @throws ParamterWrongException 参数不合法异常
	 * @throws DataBaseNullPointerException 数据库为空异常
	 */
	public synchronized List<OptionalBean> query(String _userID,
			String _sortColumn, String _orderBy) throws ParamterWrongException,
			DataBaseNullPointerException {
		// Empty arguments fall back to "_stock_sort desc", so the newest-added stocks come first
		// by default.
		if (VerifyUtils.isEmptyStr(_sortColumn)) {
			_sortColumn = "_stock_sort";
		}
		if (VerifyUtils.isEmptyStr(_orderBy)) {
			_orderBy = "desc";
		}
		List<OptionalBean> list = new ArrayList<OptionalBean>();
		SQLiteDatabase db = mDBHelper.getReadableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		Cursor cursor = null;
		db.beginTransaction();
		try {
			// Column and direction are joined into the SQL text rather than bound, so they must be
			// a column name and a direction keyword. Rows of every user ID are returned; _userID
			// is not used.
			String sql = "select * from t_optional  "
					+ " order by " + _sortColumn + " " + _orderBy;
			cursor = db.rawQuery(sql, new String[] {});
			// On SQLException the rows read so far stay in the list and are returned.
			while (cursor.moveToNext()) {
				list.add(makeBean(cursor));
			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
			db.endTransaction();
			db.close();
		}
		return list;
	}

	/**
	 * 查询所有的股票
	 * @param _userID 用户ID
	 * @return List<OptionalBean>
	 * @throws ParamterWrongException 参数不合法异常
	 * @throws DataBaseNullPointerException 数据库为空异常
	 */
	public synchronized List<OptionalBean> query(String _userID)
			throws ParamterWrongException, DataBaseNullPointerException {
		// Empty strings select the defaults set above: sorted by sort value, descending.
		return query(_userID, "", "");
	}

	/**
	 * 查询股票（按热度降序）
	 * @param _userID 用户ID
	 * @return List<OptionalBean>
	 * @throws ParamterWrongException 参数错误异常
	 * @throws DataBaseNullPointerException 数据库为空异常
	 */
	public synchronized List<OptionalBean> queryHot(String _userID) throws ParamterWrongException, DataBaseNullPointerException {
		List<OptionalBean> list = new ArrayList<OptionalBean>();
		SQLiteDatabase db = mDBHelper.getReadableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		Cursor cursor = null;
		db.beginTransaction();
		try {
			// Most-clicked stocks first; like the other list queries it returns rows of every user
			// ID.
			String sql = "select * from t_optional  "
					+ " order by _stock_clicked_count DESC";
			cursor = db.rawQuery(sql, new String[] {});
			while (cursor.moveToNext()) {
				list.add(makeBean(cursor));
			}
			db.setTransactionSuccessful();
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
			db.endTransaction();
			db.close();
		}
		return list;
	}

	/**
	 * 插入股票热度
	 * @param _name 股票名称
	 * @param _market 市场代码
	 * @param _code 股票代码
	 * @param _userID 用户ID
	 * @throws ParamterWrongException 参数错误异常
	 */
	public synchronized void insertClickCount(String _name, String _market,
			String _code, String _userID) throws ParamterWrongException {
		if (VerifyUtils.isEmptyStr(_name) || VerifyUtils.isEmptyStr(_market)
				|| VerifyUtils.isEmptyStr(_code) || VerifyUtils.isEmptyStr(_userID)) {
			throw new ParamterWrongException();
		}
		// The current count is read through a separate call that opens and closes its own handle;
		// since this method holds the instance lock, the read and the following write run without
		// another synchronized method in between.
		int tempNum = queryClickedClick(_name, _market, _code ,_userID);
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		db.beginTransaction();
		try {
			// For example, a stored count of 7 is written back as 8. When no row matches, the read
			// gives 0, and the update then matches no row.
			tempNum +=1;
			//热度排行
			db.execSQL("update t_optional " + 
					"set _stock_clicked_count=" + tempNum + " " + 
					"where _stock_code=? and " +
					"_stock_market =? ", new String[] { _code, _market });
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * 查询股票热度
	 * @param _name 股票名称
	 * @param _market 市场代码
	 * @param _code 股票代码
	 * @param _userID 用户ID
	 * @return int 热度数
	 * @throws ParamterWrongException 参数不合法异常
	 * @throws DataBaseNullPointerException 数据库为空异常
	 */
	public int queryClickedClick(String _name, String _market, String _code,
			String _userID) throws ParamterWrongException {

		// Only market and code select the row; name and user ID must be non-empty but are not used
		// in the query.
		if (VerifyUtils.isEmptyStr(_name) || VerifyUtils.isEmptyStr(_market)
				|| VerifyUtils.isEmptyStr(_code) || VerifyUtils.isEmptyStr(_userID)) {
			throw new ParamterWrongException();
		}
		int result = 0;
		SQLiteDatabase db = mDBHelper.getReadableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		Cursor cursor = null;
		db.beginTransaction();
		try {
			cursor = db.rawQuery("select _stock_clicked_count"
							+ " from t_optional"
							+ " where _stock_code =? and " 
							+ "_stock_market =? ", 
							new String[] { _code, _market });
			if (cursor.moveToFirst()) {
				// The first matching row's count is returned; 0 stands both for no match and for a
				// stored count of zero.
				result = cursor.getInt(0);
			}
			db.setTransactionSuccessful();

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
			db.endTransaction();
			db.close();
		}
		return result;
	}

	/**
	 * 查询数据总数
	 * @return int 数据总数
	 * @throws DataBaseNullPointerException 数据库为空异常
	 */
	public synchronized int count() throws DataBaseNullPointerException {
		// Stays -1 only if no row was read, which happens when the query throws SQLException, so
		// -1 tells a failure apart from an empty table's 0.
		int result = -1;
		SQLiteDatabase db = mDBHelper.getReadableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		db.beginTransaction();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select count(*) from t_optional", null);
			if (cursor.moveToFirst()) {
				// The long from count(*) is narrowed to int.
				result = (int) cursor.getLong(0);
			}
			db.setTransactionSuccessful();

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
			db.endTransaction();
			db.close();
		}
		return result;
	}

	/**
	 * 查询_stock_sort最大值
	 * @param _userID 用户ID
	 * @return int 最大值
	 * @throws DataBaseNullPointerException 数据库为空异常
	 */
	private synchronized int queryMaxSortValue(String _userID)
			throws DataBaseNullPointerException {
				int result = 0;
				SQLiteDatabase db = mDBHelper.getReadableDatabase();
				if (VerifyUtils.isNull(db)) {
					throw new DataBaseNullPointerException();
				}
				db.beginTransaction();
				Cursor cursor = null;
				try {
					// The maximum is taken over the whole table, not per user, so sort values keep
					// rising across all users.
					String sql = "select max(_stock_sort) from t_optional "
					;
					cursor = db.rawQuery(sql, new String[] {  });
					if (cursor.moveToFirst()) {
						// On an empty table max() gives NULL, which getLong reads as 0, so the
						// next insert starts at 1.
						result = (int) cursor.getLong(0);
					}
					db.setTransactionSuccessful();

				} catch (SQLException ex) {
					ex.printStackTrace();
				} finally {
					if (cursor != null) {
						cursor.close();
						cursor = null;
					}
					db.endTransaction();
					db.close();
				}
				return result;
	}

	/**
	 * 构造OptionalBean对象
	 * @param cursor Cursor
	 * @return OptionalBean
	 */
	private OptionalBean makeBean(Cursor cursor) {
		// If any column lookup or read throws, the exception is printed and the bean is returned
		// with only the fields set before the failure; a bean is returned whenever OptionalBean's
		// constructor succeeds.
		OptionalBean bean = null;
		try {
			bean = new OptionalBean();
			// getColumnIndex looks columns up by name, so the cursor must come from a select of
			// all columns, as the queries in this class use.
			bean.setMarket(cursor.getString(cursor.getColumnIndex("_stock_market")));
			bean.setName(cursor.getString(cursor.getColumnIndex("_stock_name")));
			bean.setCode(cursor.getString(cursor.getColumnIndex("_stock_code")));
			bean.setNow(cursor.getDouble(cursor.getColumnIndex("_stock_now")));
			bean.setChangeRatio(cursor.getDouble(cursor.getColumnIndex("_stock_change_ratio")));
			bean.setSort(cursor.getInt(cursor.getColumnIndex("_stock_sort")));
			// Type is read as an int, though both insert paths put it in as a string.
			bean.setType(cursor.getInt(cursor.getColumnIndex("_stock_type")));
			bean.setOpen(cursor.getDouble(cursor.getColumnIndex("_stock_open")));
			bean.setChangeValue(cursor.getDouble(cursor.getColumnIndex("_stock_change_value")));
			bean.setTotalValue(cursor.getDouble(cursor.getColumnIndex("_stock_total_value")));
			bean.setIsSuspend(cursor.getInt(cursor.getColumnIndex("_stock_suspend")));
			bean.setClickedCount(cursor.getInt(cursor.getColumnIndex("_stock_clicked_count")));
			bean.setUserId(cursor.getString(cursor.getColumnIndex("_user_id")));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return bean;
	}

}
