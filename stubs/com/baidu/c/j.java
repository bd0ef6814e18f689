// Stand-in for the cloud storage SDK's listing response (PCSListInfoResponse).
package com.baidu.c;

import java.util.List;

public class j {
    /** The folder's items; null when the path is no folder. */
    public List<e> b;
}
