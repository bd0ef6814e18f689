// Stand-in for the cloud storage SDK's move response (PCSFileFromToResponse).
package com.baidu.c;

public class g {
    public n a;
}
