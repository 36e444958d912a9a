// Stand-in for the Umeng share SDK (not served): completes without sending.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public final Bitmap bitmap;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public UMImage(Context context, String url) {
        this(context, (Bitmap) null);
    }

    public UMImage(Context context, int resId) {
        this(context, (Bitmap) null);
    }
}
