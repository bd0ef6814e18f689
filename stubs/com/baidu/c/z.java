// Stand-in for the cloud storage SDK's transfer progress listener (BaiduPCSStatusListener).
package com.baidu.c;

public abstract class z {
    /** Bytes done of the total. */
    public abstract void a(long done, long total);

    /** Milliseconds between two progress reports. */
    public abstract long a();
}
