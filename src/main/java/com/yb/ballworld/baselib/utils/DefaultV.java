package com.yb.ballworld.baselib.utils;

public class DefaultV {

    /**
     * The string itself, or "" for null.
     */
    public static String stringV(String value) {
        return value == null ? "" : value;
    }
}
