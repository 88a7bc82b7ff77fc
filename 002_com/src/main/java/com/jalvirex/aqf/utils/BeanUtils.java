/*
 * Builds beans by reflection from server rows or a database cursor. Each createBean overload makes
 * an instance through the no-argument constructor. It then picks the value for each mapper entry
 * and passes it to setValue, which finds the field up the class chain and lets convert change the
 * value to the field's type. createBeanList chooses the overload for each element of a JSONArray.
 */
package com.jalvirex.aqf.utils;

import android.database.Cursor;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 把服务器返回的行(JSONArray按下标, JSONObject按键)或数据库游标转换成bean。
 * mapper: 属性名 -> 下标 / 键 / 列名; "下标,下标" 为List属性, "字段号:下标,..." 为Map属性
 */
public class BeanUtils {

	/**
	 * A null array gives an empty list. Beans that could not be created are dropped, and a null
	 * element gives a blank bean because it goes to the JSONObject overload.
	 */
	public static <T> ArrayList<T> createBeanList(Map mapper, Class<T> clazz, JSONArray array) {
		ArrayList<T> list = new ArrayList<T>();
		if (array == null) {
			return list;
		}
		for (int i = 0; i < array.length(); i++) {
			Object row = array.opt(i);
			T bean = row instanceof JSONArray ? createBean(mapper, clazz, (JSONArray) row)
					: createBean(mapper, clazz, (JSONObject) row);
			if (bean != null) {
				list.add(bean);
			}
		}
		return list;
	}

	public static <T> T createBean(Map mapper, Class<T> clazz, JSONArray row) {
		T bean = newInstance(clazz);
		if (bean == null || row == null) {
			return bean;
		}
		for (Iterator it = mapper.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry entry = (Map.Entry) it.next();
			String value = String.valueOf(entry.getValue());
			// The colon test comes first, so "5:2,6:3" becomes a Map even though it has commas.
			// With a row of length 3 it gives {"5": row[2]}, and key 6 is left out.
			if (value.indexOf(':') > 0) {
				// "字段号:下标,字段号:下标"：按字段号放进Map属性
				Map<String, String> map = new HashMap<String, String>();
				for (String pair : value.split(",")) {
					String[] kv = pair.split(":");
					int index = Integer.parseInt(kv[1]);
					if (index < row.length()) {
						map.put(kv[0], row.optString(index));
					}
				}
				setValue(bean, String.valueOf(entry.getKey()), map);
				continue;
			}
			if (value.indexOf(',') > 0) {
				// "下标,下标"：按下标的顺序放进List属性
				ArrayList<Double> list = new ArrayList<Double>();
				for (String i : value.split(",")) {
					// Missing or non-numeric positions give NaN from optDouble; "1,3" gives
					// [row[1], row[3]] as doubles.
					list.add(row.optDouble(Integer.parseInt(i.trim())));
				}
				setValue(bean, String.valueOf(entry.getKey()), list);
				continue;
			}
			// A value that is not a number throws NumberFormatException out of the method; an
			// index outside the row is skipped.
			int index = Integer.parseInt(value);
			if (index >= 0 && index < row.length()) {
				setValue(bean, String.valueOf(entry.getKey()), row.opt(index));
			}
		}
		return bean;
	}

	public static <T> T createBean(Map mapper, Class<T> clazz, JSONObject row) {
		T bean = newInstance(clazz);
		if (bean == null || row == null) {
			return bean;
		}
		for (Iterator it = mapper.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry entry = (Map.Entry) it.next();
			String key = String.valueOf(entry.getValue());
			if (row.has(key)) {
				setValue(bean, String.valueOf(entry.getKey()), row.opt(key));
			}
		}
		return bean;
	}

	/**
	 * Reads the row the cursor is on, so the caller must position it first; missing columns and
	 * SQL NULL leave the field unset.
	 */
	public static <T> T createBean(Map mapper, Class<T> clazz, Cursor cursor) {
		T bean = newInstance(clazz);
		if (bean == null) {
			return bean;
		}
		for (Iterator it = mapper.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry entry = (Map.Entry) it.next();
			int col = cursor.getColumnIndex(String.valueOf(entry.getValue()));
			if (col >= 0 && !cursor.isNull(col)) {
				setValue(bean, String.valueOf(entry.getKey()), cursor.getString(col));
			}
		}
		return bean;
	}

	private static <T> T newInstance(Class<T> clazz) {
		try {
			java.lang.reflect.Constructor<T> c = clazz.getDeclaredConstructor();
			// setAccessible lets a private no-argument constructor be used; any failure prints a
			// stack trace and returns null.
			c.setAccessible(true);
			return c.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void setValue(Object bean, String fieldName, Object value) {
		if (value == null || value == JSONObject.NULL) {
			return;
		}
		// Walks from the bean's class up to Object so inherited protected fields are found. The
		// first class declaring the name wins, and a name found nowhere is ignored. A conversion
		// error is printed and leaves the field unchanged.
		for (Class c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(fieldName);
				field.setAccessible(true);
				field.set(bean, convert(field.getType(), value));
				return;
			} catch (NoSuchFieldException e) {
				// 在父类中查找
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
	}

	private static Object convert(Class type, Object value) {
		String s = String.valueOf(value);
		if (type == String.class) {
			return s;
		} else if (type == int.class || type == Integer.class) {
			// Numbers are parsed as double and then cast, so "12.7" sets an int field to 12; an
			// empty string gives 0.
			return s.length() == 0 ? 0 : (int) Double.parseDouble(s);
		} else if (type == long.class || type == Long.class) {
			return s.length() == 0 ? 0L : (long) Double.parseDouble(s);
		} else if (type == double.class || type == Double.class) {
			return s.length() == 0 ? 0d : Double.parseDouble(s);
		} else if (type == float.class || type == Float.class) {
			return s.length() == 0 ? 0f : Float.parseFloat(s);
		} else if (type == boolean.class || type == Boolean.class) {
			return "1".equals(s) || "true".equalsIgnoreCase(s);
		}
		// Other types, such as the List or Map built in createBean, are stored as given; for
		// booleans, only "1" and "true" in any case count as true.
		return value;
	}
}
