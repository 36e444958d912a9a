/*
 * Shows a swipeable full-screen gallery of the image URLs passed in the intent, opened at a given
 * index, with an "n/total" counter above it, and tapping any image closes the screen. getIntent
 * writes the list and start index under the keys "imageUrls" and "position", and initView reads
 * those same keys back, so the two must change together. The pager adapter builds one ImageView
 * per page on demand and removes it again when the page is destroyed. A page-change listener keeps
 * the counter in step with swipes.
 */
package com.syrotra.www.module.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.view.WrapperActivity;
import com.sky.wrapper.core.manager.ImageManager;
import com.syrotra.www.R;

import java.util.ArrayList;

/**
 * 图片预览，点击图片关闭
 */
public class ImagePreviewActivity extends WrapperActivity {

    /**
     * Must be non-null once initView has run, because getCount and showIndex both call size() on
     * it.
     */
    private ArrayList<String> imageUrls;
    private TextView tvIndex;

    public static Intent getIntent(Context context, ArrayList<String> imageUrls, int position) {
        return new Intent(context, ImagePreviewActivity.class)
                .putStringArrayListExtra("imageUrls", imageUrls)
                .putExtra("position", position);
    }

    @Override
    protected boolean isUseTitle() {
        return false;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        imageUrls = intent.getStringArrayListExtra("imageUrls");
        // Falls back to 0, the first image, when the caller gave no position.
        int position = intent.getIntExtra("position", 0);
        tvIndex = findViewById(R.id.tv_index);
        ViewPager vpImage = findViewById(R.id.vp_image);
        vpImage.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView itself (instantiateItem returns it), so
                // an identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Every page closes the activity on tap; there is no other close control because
                // the title bar is turned off.
                imageView.setOnClickListener(v -> finish());
                // The view must be in the container before it is returned; destroyItem later
                // removes the same object.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ImageManager.load(mActivity, imageView, imageUrls.get(index));
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        vpImage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                showIndex(index);
            }
        });
        // When position is 0 the pager is already on that page, so no selection callback can be
        // relied on, and the counter is set directly below.
        vpImage.setCurrentItem(position);
        showIndex(position);
    }

    private void showIndex(int index) {
        // The index is zero-based and shown one-based: index 2 of 5 URLs reads "3/5".
        tvIndex.setText(String.format("%1$s/%2$s", index + 1, imageUrls.size()));
    }
}
