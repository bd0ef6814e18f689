// Stand-in for the share SDK's record of a share, handed to the post listener.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
