// Stand-in for the Umeng share SDK (not served): completes without sending.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] displayList = {};
    private SHARE_MEDIA platform;
    /** The media handed over (UMWeb, UMImage or UMMin); nothing is sent. */
    public Object media;
    /** The last share opened or sent, for tests. */
    public static ShareAction last;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction withMedia(UMMin min) {
        media = min;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    /** Shares to the set platform: nothing is sent, the listener hears onStart then onResult. */
    public void share() {
        complete(platform);
    }

    /** Stands for the chooser panel: the first platform of the display list is taken. */
    public void open() {
        complete(displayList.length > 0 ? displayList[0] : platform);
    }

    private void complete(SHARE_MEDIA target) {
        last = this;
        UMShareListener listener = callback;
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(target);
            listener.onResult(target);
        });
    }
}
