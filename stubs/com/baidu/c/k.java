// Stand-in for the cloud storage SDK's meta response (PCSMetaResponse).
package com.baidu.c;

public class k {
    public n n;
}
