// Stand-in for the app maker's com.sky framework (not published): picks images with the system camera/gallery intents and hands back compressed copies as LocalMedia.
package com.sky.wrapper.base.view;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.sky.wrapper.base.presenter.MvpBasePresenter;
import com.sky.wrapper.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class WrapperPickerActivity<P extends MvpBasePresenter> extends WrapperSwipeActivity<P> {
    private static final int MAX_SIDE = 1080;
    private int maxNum = 1;

    public void showCameraSelector() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PictureConfig.REQUEST_CAMERA);
    }

    /** 从相册选图；结果一律压缩（compressPath） */
    public void showPictureSelector(int maxNum, boolean crop, boolean compress, boolean circle) {
        this.maxNum = maxNum;
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxNum > 1), PictureConfig.CHOOSE_REQUEST);
    }

    public void obtainMediaResult(List<LocalMedia> result, int requestCode) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null
                || (requestCode != PictureConfig.REQUEST_CAMERA && requestCode != PictureConfig.CHOOSE_REQUEST)) return;
        List<LocalMedia> result = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && result.size() < maxNum; i++) add(result, clip.getItemAt(i).getUri(), null);
        } else if (data.getData() != null) {
            add(result, data.getData(), null);
        } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            // 相机未指定输出文件时只返回缩略图
            add(result, null, (Bitmap) data.getExtras().get("data"));
        }
        obtainMediaResult(result, requestCode);
    }

    private void add(List<LocalMedia> result, Uri uri, Bitmap bitmap) {
        try {
            if (uri != null) bitmap = decode(uri);
            if (bitmap == null) return;
            File out = new File(getCacheDir(), "pick_" + System.nanoTime() + ".jpg");
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            }
            LocalMedia media = new LocalMedia();
            media.setCompressPath(out.getAbsolutePath());
            result.add(media);
        } catch (IOException e) {
            LogUtils.e(e.getMessage());
        }
    }

    /** 按 2 的幂降采样，再缩到长边不超过 MAX_SIDE */
    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, o);
        }
        o.inSampleSize = 1;
        while (Math.max(o.outWidth, o.outHeight) / (o.inSampleSize * 2) >= MAX_SIDE) o.inSampleSize *= 2;
        o.inJustDecodeBounds = false;
        Bitmap bm;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bm = BitmapFactory.decodeStream(in, null, o);
        }
        if (bm == null || Math.max(bm.getWidth(), bm.getHeight()) <= MAX_SIDE) return bm;
        float s = MAX_SIDE / (float) Math.max(bm.getWidth(), bm.getHeight());
        return Bitmap.createScaledBitmap(bm, Math.round(bm.getWidth() * s), Math.round(bm.getHeight() * s), true);
    }
}
