/*
 * Wraps the Umeng social share SDK for one Activity. Each share method builds a media object (an
 * image decoded from a file, a UMMin mini-program card or a UMWeb link) and attaches it to a
 * ShareAction for the WEIXIN and WEIXIN_CIRCLE targets, together with the one shared listener. The
 * methods that call open() show the listed platforms for the user to choose from, while
 * shareSmallProgram calls share() instead. The listener closes the loading dialog on result, error
 * and cancel, and shows a toast on error or cancel.
 */
package com.syrotra.www.module.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sky.widget.usage.ToastView;
import com.sky.wrapper.widget.LoadingDialog;
import com.syrotra.www.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.io.FileInputStream;
import java.io.IOException;

public class ShareUtil {

    /**
     * Used for the listener's toasts, including for shares started through the methods that take
     * their own Activity.
     */
    private Activity activity;
    private LoadingDialog loadingDialog;

    public ShareUtil(Activity activity) {
        this.activity = activity;
        loadingDialog = new LoadingDialog(activity);
    }


    public void shareImage(String path) {
        // try-with-resources closes the file after decoding. A missing or unreadable path only
        // prints the stack trace, with no toast and no share panel.
        try (FileInputStream in = new FileInputStream(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            UMImage image = new UMImage(activity, bitmap);
            ShareAction shareAction = new ShareAction(activity)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(image)
                    .setCallback(shareListener);
            shareAction.open();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void shareSmallProgram(String path, String imgUrl, String goodsName) {
        //real share smallprogram
        UMMin umMin = new UMMin(path);
        // path is given both to the UMMin constructor and to setPath, while imgUrl becomes the
        // thumbnail and goodsName the title.
        umMin.setThumb(new UMImage(activity, imgUrl));
        umMin.setTitle(goodsName);
        umMin.setPath(path);
        umMin.setUserName("YOUR_MINI_PROGRAM_ID");
        ShareAction shareAction = new ShareAction(activity).withMedia(umMin)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener);
        shareAction.share();
    }


    public void shareSmallProgramComplex(String path, String imgUrl, String goodsName) {
        //real share smallprogram
        UMMin umMin = new UMMin(path);
        umMin.setThumb(new UMImage(activity, imgUrl));
        umMin.setTitle(goodsName);
        umMin.setPath(path);
        umMin.setUserName("YOUR_MINI_PROGRAM_ID");
        ShareAction shareAction = new ShareAction(activity).withMedia(umMin)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener);
        shareAction.open();
    }


    /**
     * The activity parameter, not the field, builds the media and the catch toast. imgUrl is the
     * link that UMWeb shares, and the thumbnail is always the launcher icon.
     */
    public void shareWebLink(Activity activity, String title, String content, String imgUrl) {
        try {
            UMWeb web = new UMWeb(imgUrl);
            web.setTitle(title);//标题
            web.setThumb(new UMImage(activity, R.mipmap.ic_launcher));  //缩略图
            web.setDescription(content);//描述
            ShareAction shareAction = new ShareAction(activity).withMedia(web)
                    .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN)
                    .setCallback(shareListener);
            shareAction.open();
        } catch (Exception e) {
            showToast(activity, activity.getString(R.string.a_no_share_link));
        }
    }

    /**
     * Works as shareWebLink does, but the caller supplies the thumbnail bitmap.
     */
    public void shareWebLinks(Activity activity, String title, String content, String imgUrl, Bitmap bitmap) {
        try {
            UMWeb web = new UMWeb(imgUrl);
            web.setTitle(title);//标题
            web.setThumb(new UMImage(activity, bitmap));  //缩略图
            web.setDescription(content);//描述
            ShareAction shareAction = new ShareAction(activity).withMedia(web)
                    .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN)
                    .setCallback(shareListener);
            shareAction.open();
        } catch (Exception e) {
            showToast(activity, activity.getString(R.string.a_no_share_link));
        }
    }

    protected static void showToast(Activity activity, String message) {
        ToastView.showToastInCenter(activity, message);
    }


    /**
     * Created with the instance, before the constructor body runs, so every share method can
     * attach it.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            stopLoading();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Appends the throwable's message after a colon to the failure text.
            showToast(activity, activity.getString(R.string.a_share_failure) + ":" + t.getMessage());
            stopLoading();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast(activity, activity.getString(R.string.a_share_cancel));
            stopLoading();
        }
    };

    private void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    /**
     * Checks isShowing, so calling it when the dialog was never shown does nothing.
     */
    private void stopLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
