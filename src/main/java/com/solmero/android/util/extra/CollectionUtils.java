/*
 * Null-tolerant helpers for collections and maps, where isNotEmpty and sizeOf only delegate to
 * isEmpty and size.
 */
package com.solmero.android.util.extra;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe size checks: a null collection or map counts as empty, with size 0.
 */
public final class CollectionUtils {

    /**
     * Holds only static methods, so no instance is made.
     */
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static int size(Map<?, ?> map) {
        return map == null ? 0 : map.size();
    }

    /**
     * Same result as size(Collection); there is no map form under this name.
     */
    public static int sizeOf(Collection<?> collection) {
        return size(collection);
    }
}
