/*
 * Wraps reflective lookup and invocation so that the listed failures produce null instead of
 * checked exceptions; CrashReporter uses it to call a hidden platform method.
 */
package com.qihoo.appstore.crash;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class ReflectionHelper {

    /**
     *
     * @param target
     *            类
     * @param methodName
     *            方法名
     * @param args
     *            参数类型
     * @return 找到的方法，找不到时为 null
     */
    static Method findMethod(String target, String methodName,
                             Class<?>... args) {
        Method method = null;
        try {
            Class<?> clazz = Class.forName(target);
            // getDeclaredMethod finds methods of any visibility declared on that class itself, not
            // inherited ones.
            method = clazz.getDeclaredMethod(methodName, args);
            return method;
        } catch (ClassNotFoundException ignored) {
        } catch (SecurityException ignored) {
        } catch (NoSuchMethodException ignored) {
        }
        return method;
    }

    /**
     *
     * @param receiver
     *            对象
     * @param method
     *            方法
     * @param args
     *            实参
     * @return 调用结果，失败时为 null
     */
    static Object invoke(Object receiver, Method method, Object... args) {
        Object result = null;
        try {

            // Pass a null receiver for static methods. An exception thrown by the target arrives
            // wrapped in InvocationTargetException and is swallowed, so callers cannot tell a
            // failure from a real null result.
            result = method.invoke(receiver, args);

        } catch (IllegalArgumentException ignored) {
        } catch (IllegalAccessException ignored) {
        } catch (InvocationTargetException ignored) {
        }
        return result;
    }
}
