// Stand-in for the Umeng share SDK (not served): completes without sending.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
