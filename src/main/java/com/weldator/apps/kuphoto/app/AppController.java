/*
 * Holds the share handler built once and passed in, for screens that reach it through this object.
 */
package com.weldator.apps.kuphoto.app;

import com.weldator.apps.kuphoto.ui.SharePopup;

/**
 * Holds the app-wide handlers that the screens share: the share sheet.
 */
public class AppController {
    public final SharePopup shareHandler;

    public AppController(SharePopup shareHandler) {
        this.shareHandler = shareHandler;
    }
}
