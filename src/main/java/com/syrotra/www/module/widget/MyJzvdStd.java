/*
 * Extends the JZVideo standard player so that an optional listener is called right after the base
 * startVideo has done its own work. Only one listener is held, and setting a new one replaces the
 * old.
 */
package com.syrotra.www.module.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * 视频播放器：每次开始播放（手动点击或调用 startVideo）通知一次，暂停后继续不通知
 */
public class MyJzvdStd extends JzvdStd {
    private OnPlayListener playListener;

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void startVideo() {
        super.startVideo();
        // The field is null until a listener is set; passing null to setPlayListener turns the
        // notifications off again.
        if (playListener != null) {
            playListener.onStartPlay();
        }
    }

    public void setPlayListener(OnPlayListener playListener) {
        this.playListener = playListener;
    }

    public interface OnPlayListener {
        void onStartPlay();
    }
}
