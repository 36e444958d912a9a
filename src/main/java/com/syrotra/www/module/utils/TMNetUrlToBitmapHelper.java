/*
 * Turns an image url into a bitmap through Glide, requested at 150 by 150 pixels for share
 * thumbnails. It uses the application context, so the load is tied to the application's lifecycle
 * rather than to a screen's.
 */
package com.syrotra.www.module.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

/**
 * 网络图片转 Bitmap（阻塞，须在子线程调用），失败返回 null
 */
public class TMNetUrlToBitmapHelper {
    /*分享缩略图尺寸*/
    private static final int SIZE = 150;

    public static Bitmap getBitmap(String url, Context context) {
        try {
            return Glide.with(context.getApplicationContext()).asBitmap().load(url).submit(SIZE, SIZE).get();
        } catch (Exception e) {
            return null;
        }
    }
}
