/*
 * Shows one college lesson. The lesson and level ids arrive as intent extras, and loadData fetches
 * the lesson-info record with them. showContentView hands the answer to processLesson, which fills
 * the title, description, HTML body and video player. The player and WebView follow the page
 * lifecycle: back goes to the player first, pausing releases all videos, and the WebView is torn
 * down before the base class.
 */
package com.syrotra.www.module.school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.view.WrapperStatusActivity;
import com.sky.wrapper.core.manager.ImageManager;
import com.sky.wrapper.core.model.BaseVo;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.school.vo.CollegeLessonVo;
import com.syrotra.www.module.utils.RequestParams;
import com.syrotra.www.module.utils.WebViewUtils;
import com.syrotra.www.module.widget.MyJzvdStd;

/**
 * 学院-课程详情
 */
public class SchoolDetailActivity extends WrapperStatusActivity<CommonPresenter> {

    private MyJzvdStd mJzvdStd;
    private TextView tvTitle;
    private TextView tvDesc;
    private WebView webContent;

    private int lessonId, collegeLevelId;

    public static Intent getIntent(Context context, int lessonId, int collegeLevelId) {
        return new Intent(context, SchoolDetailActivity.class)
                .putExtra("lessonId", lessonId)
                .putExtra("collegeLevelId", collegeLevelId);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_school_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.a_lesson_detail));
        // Missing extras fall back to 0 and are still sent in the request.
        lessonId = intent.getIntExtra("lessonId", 0);
        collegeLevelId = intent.getIntExtra("collegeLevelId", 0);
        mJzvdStd = findViewById(R.id.mJzvdStd);
        tvTitle = findViewById(R.id.tv_title);
        tvDesc = findViewById(R.id.tv_desc);
        webContent = findViewById(R.id.web_content);
        WebViewUtils.initWebView(mActivity, webContent);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        presenter.setNeedDialog(false);
        // No dialog for this load; the two ids go out as id and college_level_id.
        presenter.getData("api/home/v1/college/lesson-info", new RequestParams()
                .put("id", lessonId).put("college_level_id", collegeLevelId).get(), CollegeLessonVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        if (url.contains("api/home/v1/college/lesson-info")) {
            processLesson((CollegeLessonVo) vo);
        }
    }

    private void processLesson(CollegeLessonVo vo) {
        tvTitle.setText(vo.name);
        tvDesc.setText(vo.desc);
        // The body HTML passes through WebViewUtils.formatFont and is loaded as UTF-8 text, not
        // from a URL.
        webContent.loadData(WebViewUtils.formatFont(vo.content), "text/html; charset=UTF-8", "UTF-8");
        //视频
        mJzvdStd.setUp(vo.video_url, vo.name);
        // The poster fills the player box by centre-cropping, and its image is then loaded from
        // image_url.
        mJzvdStd.posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageManager.load(mActivity, mJzvdStd.posterImageView, vo.image_url);
    }

    @Override
    public void onBackPressedSupport() {
        // If the player consumes the back press, the page stays open; only otherwise does the
        // normal back handling run.
        if (MyJzvdStd.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on every pause stops playback when the page goes to the background or another
        // page covers it.
        MyJzvdStd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        WebViewUtils.destroyWeb(webContent);
        super.onDestroy();
    }
}
