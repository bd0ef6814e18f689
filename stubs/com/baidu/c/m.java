// Stand-in for the cloud storage SDK's quota response (PCSQuotaResponse).
package com.baidu.c;

public class m {
    /** Total bytes. */
    public long b;
    /** Used bytes. */
    public long c;
}
