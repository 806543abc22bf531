// Stand-in for the platform's hidden com.android.internal.util.Predicate, which Fresco links and SDK 35 lacks.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
