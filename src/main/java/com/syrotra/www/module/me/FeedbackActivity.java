/*
 * Collects a feedback text and optional images and submits them, optionally tied to a lesson item
 * given by type and linkId. Each image that comes back from the picker is uploaded in its own
 * request, and every upload response is inserted into the grid adapter. On submit, the adapter's
 * collected paths are sent along with the text. showContentView tells the upload and submit
 * responses apart by URL substring, and a successful submit closes the screen.
 */
package com.syrotra.www.module.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.view.WrapperPickerActivity;
import com.sky.wrapper.core.manager.ImageManager;
import com.sky.wrapper.core.model.BaseVo;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.me.adapter.GridImageAdapter;
import com.syrotra.www.module.me.vo.UploadFileVo;
import com.syrotra.www.module.utils.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈（可从课程小节进入，带上该小节）
 */
public class FeedbackActivity extends WrapperPickerActivity<CommonPresenter> {

    private EditText etContent;
    private GridImageAdapter imageAdapter;
    /**
     * Null or empty means general feedback: the lesson block is hidden and type is sent through
     * putWithoutEmpty.
     */
    private String type;
    private int linkId;

    public static Intent getIntent(Context context) {
        return new Intent(context, FeedbackActivity.class);
    }

    public static Intent getIntent(Context context, String type, int linkId, String imageUrl, String title, String desc) {
        return new Intent(context, FeedbackActivity.class)
                .putExtra("type", type)
                .putExtra("linkId", linkId)
                .putExtra("imageUrl", imageUrl)
                .putExtra("title", title)
                .putExtra("desc", desc);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.scr_feedback));
        type = intent.getStringExtra("type");
        // Defaults to 0 when the screen is opened without a lesson.
        linkId = intent.getIntExtra("linkId", 0);
        etContent = findViewById(R.id.et_content);

        //反馈的课程小节
        setGone(findViewById(R.id.ll_lesson), TextUtils.isEmpty(type));
        // The extras imageUrl, title and desc are read only when a type was given; the short
        // getIntent sets none of them.
        if (!TextUtils.isEmpty(type)) {
            ImageManager.load(mActivity, findViewById(R.id.iv_image), intent.getStringExtra("imageUrl"),
                    R.drawable.ic_placeholder_1, R.drawable.ic_placeholder_1);
            ((TextView) findViewById(R.id.tv_title)).setText(intent.getStringExtra("title"));
            ((TextView) findViewById(R.id.tv_desc)).setText(intent.getStringExtra("desc"));
        }

        //图片，最多4张
        RecyclerView mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        // Starts from an empty list with a limit of 4, matching the 4 grid columns, so every cell
        // fits on one row.
        imageAdapter = new GridImageAdapter(new ArrayList<>(), 4);
        imageAdapter.initPicture();
        imageAdapter.addChildClickViewIds(R.id.iv_del);
        mRecyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only the add cell opens the picker, and it asks for no more than the slots left
            // (canAddMax).
            if (imageAdapter.isCanAdd(position)) {
                showPictureSelector(imageAdapter.canAddMax(), true, true, true);
            }
        });
        // iv_del is the only registered child view, so every child click is a delete of that
        // position.
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> imageAdapter.deletePicture(position));

        findViewById(R.id.btn_commit).setOnClickListener(v -> goCommit());
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        if (url.contains("api/home/v1/upload/a-li-yun")) {
            // Grows the grid one image per upload response, in the order the responses arrive.
            imageAdapter.insertPicture((UploadFileVo) vo);
        } else if (url.contains("api/home/v1/feedback/submit")) {
            showToast(getString(R.string.scr_commit_success));
            finish();
        }
    }

    @Override
    public void obtainMediaResult(List<LocalMedia> result, int requestCode) {
        if (result != null) {
            for (LocalMedia media : result) {
                // Uses the compressed file; an image with no compressed path is skipped with a
                // toast while the rest still upload.
                String path = media.getCompressPath();
                if (TextUtils.isEmpty(path)) {
                    showToast("照片路径为空");
                    continue;
                }
                requestUploadFile(path);
            }
        }
    }

    private void goCommit() {
        // Trimmed first, so input made only of whitespace counts as empty and is rejected.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.scr_input_feedback));
            return;
        }
        requestCommit(content);
    }

    private void requestUploadFile(String path) {
        presenter.setNeedDialog(true);
        // Sends the local file as multipart field "file"; the response type is what
        // showContentView casts to.
        presenter.postData("api/home/v1/upload/a-li-yun", new RequestParams()
                .put("file", new File(path)).get(), UploadFileVo.class);
    }

    private void requestCommit(String content) {
        presenter.setNeedDialog(true);
        // content goes through put because goCommit has already ensured it is non-empty; type,
        // link_id and images go through putWithoutEmpty.
        presenter.postData("api/home/v1/feedback/submit", new RequestParams()
                .putWithoutEmpty("type", type)
                .putWithoutEmpty("link_id", linkId)
                .put("content", content)
                .putWithoutEmpty("images", imageAdapter.getSelectPath())
                .get(), BaseVo.class);
    }
}
