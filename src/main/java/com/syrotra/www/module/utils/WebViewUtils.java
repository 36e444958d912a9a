/*
 * Provides WebView helpers for a screen's lifecycle. initWebView applies shared settings and
 * default clients before loading. formatFont wraps an HTML fragment into a full page for loadData.
 * destroyWeb tears the view down when the screen ends.
 */
package com.syrotra.www.module.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewUtils {

    /**
     * 通用设置：启用 js 与 dom storage，链接在当前 WebView 内打开
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void initWebView(Context context, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport combined with overview mode lets pages that have no viewport tag zoom
        // out to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
    }

    /**
     * 富文本包成完整页面：适配屏宽，图片不超出屏幕。
     * 调用方用 loadData 加载，故外壳中不用 '#' 和 '%'（data url 会截断或转义）。
     */
    public static String formatFont(String html) {
        // A null fragment becomes an empty body. The 24px in max-width equals the 12px body
        // padding on both sides, so images fit the padded column. The color is written with rgb()
        // because a hex color would need a '#'.
        return "<html><head><meta charset=\"UTF-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,user-scalable=no\">"
                + "<style>body{margin:0;padding:0 12px;font-size:15px;line-height:1.6;color:rgb(51,51,51);word-wrap:break-word;}"
                + "img{max-width:calc(100vw - 24px);height:auto;}</style></head><body>"
                + (html == null ? "" : html)
                + "</body></html>";
    }

    /**
     * 释放 WebView，可传 null
     */
    public static void destroyWeb(WebView webView) {
        if (webView == null) return;
        // Loading stops, then an empty page replaces the old one and history is cleared, so
        // nothing of the old page stays loaded before destroy.
        webView.stopLoading();
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView.clearHistory();
        // destroy expects the WebView to be detached from the view hierarchy first, so it is
        // removed from its parent here.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }
}
