// Stand-in for the cloud storage SDK's move pair (PCSFileFromToInfo).
package com.baidu.c;

public class f {
    /** Cloud path moved from. */
    public String a;
    /** Cloud path moved to. */
    public String b;
}
