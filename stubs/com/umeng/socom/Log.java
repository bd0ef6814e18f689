// Stand-in for the share SDK's log switch.
package com.umeng.socom;

public class Log {
    /**
     * Unlike the SDK's, this switch turns no logging on or off.
     */
    public static boolean LOG;
}
