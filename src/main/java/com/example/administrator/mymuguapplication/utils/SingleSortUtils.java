/*
 * Sorts the given values by String.compareTo and joins them, so {"b","a","c"} becomes "abc".
 */
package com.example.administrator.mymuguapplication.utils;

import java.util.Arrays;

/**
 * 参数值字典排序
 */
public class SingleSortUtils {

    /**
     * 按字典顺序（String.compareTo）排序后直接拼接，不加分隔符
     */
    public static String sortString(String[] strs) {
        // The caller's array is sorted in place.
        Arrays.sort(strs);
        StringBuilder builder = new StringBuilder();
        for (String str : strs) {
            builder.append(str);
        }
        return builder.toString();
    }
}
