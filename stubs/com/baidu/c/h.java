// Stand-in for the cloud storage SDK's file response of mkdir and upload (PCSFileInfoResponse).
package com.baidu.c;

public class h {
    public n a;
}
