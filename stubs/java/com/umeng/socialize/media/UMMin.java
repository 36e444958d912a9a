// Stand-in for the Umeng share SDK (not served): completes without sending.
package com.umeng.socialize.media;

/** A mini-program card. */
public class UMMin {
    public final String url;
    public String title, path, userName;
    public UMImage thumb;

    public UMMin(String url) {
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
