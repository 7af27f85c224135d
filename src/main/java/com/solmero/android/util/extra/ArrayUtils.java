package com.solmero.android.util.extra;

import java.util.ArrayList;

/**
 * The more array utils for our use.
 */
public final class ArrayUtils {

    /**
     * Checks if an array of Objects is empty or null.
     *
     * <pre>
     * ArrayUtils.isEmpty(new Object[0]) = true
     * ArrayUtils.isEmpty(null)          = true
     * ArrayUtils.isEmpty(new Object[1]) = false
     * </pre>
     *
     * @param array The array to check if it's empty.
     */
    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Object[] array) {
        return array != null && array.length > 0;
    }

    /**
     * @return the length of the specified array.
     * If the input array is {@code null}, 0 is returned.
     * <pre>
     * ArrayUtils.length(null)          = 0
     * ArrayUtils.length(new Object[0]) = 0
     * ArrayUtils.length(new Object[1]) = 1
     * </pre>
     */
    public static int length(Object[] array) {
        if (isEmpty(array)) {
            return 0;
        }
        return array.length;
    }

    /**
     * Always returns a new mutable list, even for a null array, which gives an empty list.
     * Elements are added in order, and null elements are kept.
     */
    public static <T> ArrayList<T> toList(T... values) {
        int len = length(values);
        // Capacity is sized to the element count.
        ArrayList<T> list = new ArrayList<T>(len);
        for (int i = 0; i < len; i++) {
            list.add(values[i]);
        }
        return list;
    }


}
