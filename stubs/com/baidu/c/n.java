// Stand-in for the cloud storage SDK's status (PCSSimplefiedResponse): 0 ok, -1 failure,
// 31066 no such file, 31061 already exists.
package com.baidu.c;

public class n {
    public int a;
    public String b;

    n(int code, String message) {
        a = code;
        b = message;
    }
}
