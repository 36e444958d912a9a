// Stand-in for the app maker's com.sky framework (not published): image loading handed on to Glide.
package com.sky.wrapper.core.manager;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageManager {

    public static void load(Context ctx, ImageView iv, String url) {
        Glide.with(ctx).load(url).into(iv);
    }

    public static void load(Context ctx, ImageView iv, String url, int placeholderRes, int errorRes) {
        Glide.with(ctx).load(url).placeholder(placeholderRes).error(errorRes).into(iv);
    }

    /** 取视频第 1 秒的画面作封面 */
    public static void loadVideoImage(Context ctx, String videoUrl, ImageView iv) {
        Glide.with(ctx).load(videoUrl).apply(RequestOptions.frameOf(1000000)).into(iv);
    }
}
