/*
 * Returns increasing integers from 1 under a class lock, so ids are unique across threads.
 */
package com.weldator.apps.kuphoto.ui;

/**
 * Hands out texture names, each one new.
 */
public class GLIdGenerator {
    private static int next = 1;

    public static synchronized void glGenTextures(int n, int[] ids, int offset) {
        for (int i = 0; i < n; i++) {
            // Fills ids from offset to offset plus n minus 1.
            ids[offset + i] = next++;
        }
    }
}
