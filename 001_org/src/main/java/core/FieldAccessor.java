package core;

import java.lang.reflect.Field;

/**
 * Reads and writes a hidden field of a framework class by name; null when it is not there.
 */
public final class FieldAccessor {
	private Field field;

	public FieldAccessor(String className, String fieldName) {
		try {
			field = Class.forName(className).getDeclaredField(fieldName);
			field.setAccessible(true);
		} catch (Exception e) {
			field = null;
		}
	}

	public final Object getValue(Object target) {
		try {
			return field == null || target == null ? null : field.get(target);
		} catch (Exception e) {
			return null;
		}
	}

	public static void setValue(String className, String fieldName, Object target, Object value) {
		try {
			Field f = Class.forName(className).getDeclaredField(fieldName);
			f.setAccessible(true);
			f.set(target, value);
		} catch (Exception e) {
			Logger.logError("cannot set " + fieldName + " " + e);
		}
	}
}
