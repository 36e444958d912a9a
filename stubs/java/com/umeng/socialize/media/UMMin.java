// Stand-in for the Umeng share SDK (not served): completes without sending.
package com.umeng.socialize.media;

/** A mini-program card. */
public class UMMin {
    public UMMin(String url) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setTitle(String title) {
    }

    public void setPath(String path) {
    }

    public void setUserName(String userName) {
    }
}
