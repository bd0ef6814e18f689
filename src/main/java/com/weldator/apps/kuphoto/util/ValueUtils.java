/*
 * Static helpers for clamping, null checks, null-aware equality and null-to-empty strings.
 */
package com.weldator.apps.kuphoto.util;

/**
 * Small value helpers shared by the views.
 */
public class ValueUtils {

    public static int clamp(int value, int min, int max) {
        // min is tested first, so clamp(15, 0, 10) is 10 and clamp(-3, 0, 10) is 0.
        if (value < min) {
            return min;
        }
        return value > max ? max : value;
    }

    public static float clamp(float value, float min, float max) {
        if (value < min) {
            return min;
        }
        return value > max ? max : value;
    }

    public static <T> T checkNotNull(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }

    public static boolean safeEquals(Object a, Object b) {
        // Two nulls are equal; a null and a non-null value never are.
        return a == null ? b == null : a.equals(b);
    }

    /** The text, or "" for null. */
    public static String normalize(String text) {
        return text == null ? "" : text;
    }

    /** The value as a log shows it. */
    public static String toLogString(Object object) {
        return String.valueOf(object);
    }
}
