// Stand-in for the cloud storage SDK's file entry (PCSCommonFileInfo): one item of a listing.
package com.baidu.c;

public class e {
    /** The item's cloud path. */
    public String a;
    /** True for a folder. */
    public boolean f;
}
