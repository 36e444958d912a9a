/*
 * Shows the invite-rewards screen: a header holding the user's invite code, a QR code for the
 * invite link and share and copy actions, followed by a paged, pull-to-refresh list of invited
 * users. Every refresh sends two requests together, one for invite info and one for page 1 of the
 * list, and their answers come back by URL into showContentView in whichever order they arrive.
 * The info answer rebuilds the header and footer, and the list answer fills the rows and updates
 * the invite count shown in the header. The QR code is encoded off the main thread, kept in a
 * field, and saved to the gallery on long press.
 */
package com.syrotra.www.module.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.sky.widget.autolayout.utils.AutoUtils;
import com.sky.widget.cluster.refresh.NestedRefreshLayout;
import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.listener.OnViewHelper;
import com.sky.wrapper.base.view.WrapperStatusActivity;
import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.core.scheduler.Task;
import com.sky.wrapper.core.scheduler.TaskScheduler;
import com.sky.wrapper.utils.CommonTools;
import com.sky.wrapper.utils.LogUtils;
import com.syrotra.www.AppConfig;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.me.adapter.InviteAdapter;
import com.syrotra.www.module.me.vo.InviteInfoVo;
import com.syrotra.www.module.me.vo.InviteListVo;
import com.syrotra.www.module.me.vo.SettingInfoVo;
import com.syrotra.www.module.utils.Helper;
import com.syrotra.www.module.utils.RequestParams;
import com.syrotra.www.module.utils.ShareUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 描述：邀请有奖
 */
public class InviteActivity extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;

    private int page;
    private int totalPage;
    /**
     * Invite total from the last page-1 answer, kept so a header built after that answer still
     * shows the right count.
     */
    private int totalSize = 0;
    /**
     * Set only while the header is built; it stays null until the first info answer, which is why
     * processInviteList checks it.
     */
    private TextView tvMyInvite;

    private InviteAdapter inviteAdapter;

    /**
     * Stays null until background encoding succeeds, so a long press before then saves nothing and
     * reports failure.
     */
    private Bitmap qrCodeBitmap;


    public static Intent getIntent(Context context) {
        return new Intent(context, InviteActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.common_refresh;
    }

    @Override
    protected boolean isUseTitle() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        // The list area is tinted and given bottom padding scaled through AutoUtils, and it has no
        // title bar (isUseTitle returns false).
        mRecyclerView.setBackgroundColor(Color.parseColor("#FFE775"));
        mRecyclerView.setPadding(0, 0, 0, AutoUtils.getPercentHeightSize(30));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        inviteAdapter = new InviteAdapter();
        mRecyclerView.setAdapter(inviteAdapter);
        mNestedRefreshLayout.setOnRefreshListener(this);
        // 上拉加载更多监听
        inviteAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // Keeps the header showing when the list is empty and the empty view is displayed.
        inviteAdapter.setHeaderWithEmptyEnable(true);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Header info is requested again on every pull, not just at start, so the header is
        // rebuilt each time.
        getInviteInfo();
        page = 1;
        getInviteList(page);
    }

    @Override
    public void onLoadMore() {
        // With totalPage 2, the first load-more call requests page 2 and the next one ends
        // load-more.
        if (page < totalPage) {
            page++;
            getInviteList(page);
        } else {
            inviteAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void showContentView(String url, BaseVo model) {
        super.showContentView(url, model);
        // Answers are matched to their requests by substring of the URL.
        if (url.contains("api/home/v1/user/invite-info")) {
            processInviteInfo((InviteInfoVo) model);
        } else if (url.contains("api/home/v1/user/invite-list")) {
            processInviteList((InviteListVo) model);
        }
    }

    private void processInviteList(InviteListVo model) {
        // A late answer for another page than the one last asked for is dropped.
        if (model.page != page) return;
        if (page == 1) {
            // The count is written whether the list answer comes before or after the header: if
            // after, the header is updated here; if before, the header reads totalSize when it is
            // built.
            totalSize = model.total;
            if (tvMyInvite != null) {
                tvMyInvite.setText(String.format("%1$s(%2$s)", getString(R.string.a_my_invite), totalSize));
            }
            // Page count uses the same page size of 10 that getInviteList sends.
            totalPage = CommonTools.getTotalPage(model.total, 10);
            if (model.total <= 0) {
                inviteAdapter.getData().clear();
                inviteAdapter.setEmptyView(getHelperView(mRecyclerView, R.layout.view_invite_empty, null));
                inviteAdapter.notifyDataSetChanged();
            } else {
                inviteAdapter.setList(model.list);
            }
            mNestedRefreshLayout.refreshFinish();
        } else {
            inviteAdapter.addData(model.list);
            inviteAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    private void processInviteInfo(InviteInfoVo model) {
        // Old header and footer are removed first, so repeated refreshes do not stack copies of
        // them.
        if (inviteAdapter.getHeaderLayoutCount() > 0) {
            inviteAdapter.removeAllHeaderView();
            inviteAdapter.notifyDataSetChanged();
        }
        inviteAdapter.setHeaderView(getHeaderView(model));
        if (inviteAdapter.getFooterLayoutCount() > 0) {
            inviteAdapter.removeAllFooterView();
            inviteAdapter.notifyDataSetChanged();
        }
        // Footer is a fixed layout with no bound data.
        inviteAdapter.setFooterView(getHelperView(mRecyclerView, R.layout.footer_invite, null));
    }

    private void getInviteInfo() {
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/user/invite-info", InviteInfoVo.class);
    }

    private void getInviteList(int page) {
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/user/invite-list", new RequestParams()
                .put("page", page)
                .put("page_rows", 10).get(), InviteListVo.class);
    }


    /**
     * Builds the header for one info answer; it binds the service WeChat text, the invite code and
     * the click handlers, and starts QR encoding.
     */
    private View getHeaderView(InviteInfoVo infoVo) {
        return getHelperView(mRecyclerView, R.layout.header_invite, new OnViewHelper() {
            @Override
            public void help(com.sky.wrapper.base.adapter.ViewHelper helper) {
                SettingInfoVo configInfo = Helper.getConfigInfo();
                if (configInfo != null && configInfo.company_info != null) {
                    // Falls back to a fixed WeChat handle when the config or its company_info is
                    // missing.
                    helper.setTextLine(R.id.tv_wechat, configInfo.company_info.customer_wechat);
                } else {
                    helper.setTextLine(R.id.tv_wechat, "example_service");
                }
                // Stored so later list answers can update the count in this header.
                tvMyInvite = (TextView) helper.getView(R.id.tv_my_invite);
                tvMyInvite.setText(String.format("%1$s(%2$s)", getString(R.string.a_my_invite), totalSize));
                String code = infoVo.invite_code;
                helper.setText(R.id.tv_code, String.format("%1$s", code));
                TextView tvCode = (TextView) helper.getView(R.id.tv_code);
                // Encodes invite_url into a QR code with the launcher icon as centre logo, at a
                // width scaled through AutoUtils; the result is applied in onSuccess.
                TaskScheduler.execute(new Task<Bitmap>() {
                    @Override
                    public Bitmap doInBackground() {
                        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                        return QRCodeEncoder.syncEncodeQRCode(infoVo.invite_url,
                                AutoUtils.getPercentWidthSize(294), Color.BLACK, Color.WHITE, logo);
                    }

                    @Override
                    public void onSuccess(Bitmap result) {
                        // The field is set even when result is null, so a failed encode also makes
                        // a later save report failure.
                        qrCodeBitmap = result;
                        if (result != null) {
                            helper.setImageBitmap(R.id.iv_code, result);
                        } else {
                            showToast("生成带logo的英文二维码失败");
                        }

                    }
                });
                helper.setOnClickListener((v) -> {
                    int id = v.getId();
                    if (id == R.id.tv_copy) {  //复制邀请码
                        // Copies the text currently shown in tv_code, trimmed, rather than reading
                        // infoVo again.
                        String codeStr = tvCode.getText().toString().trim();
                        CommonTools.copyContent(mActivity, codeStr);
                        showToast(getString(R.string.a_copy_success));
                    } else if (id == R.id.btn_invite) {  //立即邀请
                        // Shares invite_url as a web link with a fixed title and description.
                        new ShareUtil(mActivity).shareWebLink(mActivity, "示例应用—让直播更简单", "hey~等你很久了，这里汇聚最新最全的短视频直播大咖课程，赶紧加入开启你的直播之旅吧！",
                                infoVo.invite_url);
                    } else if (id == R.id.iv_finish) {  //关闭
                        finish();
                    } else if (id == R.id.tv_wechat) {   //复制微信
                        TextView textView = (TextView) helper.getView(R.id.tv_wechat);
                        String wechatStr = textView.getText().toString().trim();
                        CommonTools.copyContent(mActivity, wechatStr);
                        showToast(getString(R.string.a_copy_success));
                    }
                }, R.id.tv_copy, R.id.btn_invite, R.id.iv_finish, R.id.tv_wechat);

                //长按二维码保存本地
                helper.setOnLongClickListener(R.id.iv_code, (v) -> {
                    // Returning false leaves the long-press event unconsumed.
                    saveImage(qrCodeBitmap);
                    return false;
                });
            }
        });
    }

    private View getFooterView() {
        return getHelperView(mRecyclerView, R.layout.footer_invite, new OnViewHelper() {
            @Override
            public void help(com.sky.wrapper.base.adapter.ViewHelper helper) {

            }
        });
    }

    /**
     * 保存二维码
     **/
    private void saveImage(Bitmap bitmap) {
        // Writes the bitmap to a file and registers it with the media store off the main thread,
        // then reports 1 for success or 0 for failure.
        TaskScheduler.execute(new Task<Integer>() {
            @Override
            public Integer doInBackground() {
                try {
                    File file = new File(AppConfig.DEFAULT_IMAGE_PATH);
                    // mkdir creates only the last directory level; if a parent is missing, the
                    // write below fails and is caught.
                    if (!file.exists()) file.mkdir();
                    // File names use the current time in milliseconds, so each save makes a new
                    // file.
                    String fileName = System.currentTimeMillis() + ".jpg";
                    File imageFile = new File(file, fileName);
                    // With no bitmap no file is made and the task reports 0.
                    if (bitmap != null) {
                        try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile)) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                            fileOutputStream.flush();
                        }
                        // Also inserts the image into MediaStore so it shows up in the gallery.
                        MediaStore.Images.Media.insertImage(getContentResolver(), imageFile.getAbsolutePath(), fileName, null);
                        return 1;
                    }
                } catch (Exception e) {
                    // Any I/O or media-store exception is only logged and ends as result 0.
                    LogUtils.i(e.getMessage());
                }
                return 0;
            }

            @Override
            public void onSuccess(Integer result) {
                onStopLoading();
                // Only 0 and 1 are ever returned, and each maps to its own toast.
                switch (result) {
                    case 1:
                        showToast(getString(R.string.a_save_success));
                        break;
                    case 0:
                        showToast(getString(R.string.a_save_fail));
                        break;
                }
            }
        });
    }

}
