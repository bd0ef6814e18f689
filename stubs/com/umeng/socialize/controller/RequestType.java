// Stand-in for the share SDK's service kinds.
package com.umeng.socialize.controller;

public enum RequestType {
    SOCIAL
}
