/*
 * Null-or-empty check for strings, collections, maps and arrays of any element type; any other
 * non-null object counts as not empty.
 */
package com.elsanix.renaiedu.utils;

import java.util.Collection;
import java.util.Map;

/**
 * 判空: null、空字符串、空集合、空 Map 和长度为 0 的数组都算空
 */
public class EmptyUtils {

    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        // Uses reflection so primitive arrays such as int[], which are not Object[], are covered
        // too.
        if (obj.getClass().isArray()) {
            return java.lang.reflect.Array.getLength(obj) == 0;
        }
        // Example: Integer 0 or Boolean false is not empty.
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }
}
