/*
 * Invokes a no-argument method, even a private one, declared on the object's runtime class itself
 * rather than inherited, returning its result, or null when lookup or invocation fails.
 */
package com.common.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {

    public static Object invoke(Object activity, String methodName) {
        Object ret = null;
        try {
            Method method = activity.getClass().getDeclaredMethod(methodName);
            method.setAccessible(true);//私有方法的话，必须设置此句
            ret = method.invoke(activity);

        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
        }
        return ret;
    }
}
