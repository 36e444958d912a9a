/*
 * Shows the user's profile (avatar, nickname, phone, address, auth status) from the info cached in
 * WrapperApplication, and opens other screens to edit it. Changing the avatar is a chain. The
 * bottom dialog starts the camera or the gallery, and obtainMediaResult uploads the compressed
 * image. The upload reply feeds requestChangeHeader, and that reply is cached, redrawn and
 * announced as AccountChanged 10013. Every network reply arrives in showContentView, which picks a
 * handler by a substring of the request URL. When the AccountChanged subscriber receives sign
 * 10013 or 10023, it fetches the info again without a dialog.
 */
package com.syrotra.www.module.me;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.imageview.ShapeableImageView;
import com.luck.picture.lib.entity.LocalMedia;
import com.sky.widget.autolayout.utils.AutoUtils;
import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.view.WrapperDialog;
import com.sky.wrapper.base.view.WrapperPickerActivity;
import com.sky.wrapper.core.manager.ImageManager;
import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.utils.UIUtils;
import com.syrotra.www.R;
import com.syrotra.www.WrapperApplication;
import com.syrotra.www.module.basic.event.AccountChanged;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.me.vo.UploadFileVo;
import com.syrotra.www.module.me.vo.UserInfoVo;
import com.syrotra.www.module.utils.RequestParams;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonActivity extends WrapperPickerActivity<CommonPresenter> {
    @BindView(R.id.iv_header)
    ShapeableImageView ivHeader;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_no_approve)
    TextView tvNoApprove;

    /**
     * The intent carries no extras; the screen reads everything from the cached user info.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, PersonActivity.class);
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView title, Intent intent) {
        title.setTitle(getString(R.string.a_person_msg));
        // Draws whatever info is cached right away; loadData is empty, so a fresh fetch happens
        // only through an AccountChanged event.
        refreshInfo();
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_person;
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    public void showContentView(String responseUrl, BaseVo responseVo) {
        // Each cast relies on the class passed with that request: UserInfoVo for info and
        // change-avatar, UploadFileVo for the upload. A reply whose URL matches none of the three
        // is ignored.
        if (responseUrl.contains("api/home/v1/user/info")) {
            processUserInfo((UserInfoVo) responseVo);
        } else if (responseUrl.contains("api/home/v1/upload/a-li-yun")) {
            processUploadFile((UploadFileVo) responseVo);
        } else if (responseUrl.contains("api/home/v1/user/change-avatar")) {
            processChangeHeader((UserInfoVo) responseVo);
        }
    }

    private void processChangeHeader(UserInfoVo responseVo) {
        WrapperApplication.setUserInfo(responseVo);
        refreshInfo();
        // Tells other subscribers the account changed; 10013 is also one of the signs that make
        // AccountChanged below fetch the info again.
        EventBus.getDefault().post(new AccountChanged(10013));
    }

    private void processUploadFile(UploadFileVo responseVo) {
        // Change-avatar receives the uploaded file's id as "image", not the local path.
        requestChangeHeader(responseVo.file.id);
    }

    private void processUserInfo(UserInfoVo responseVo) {
        WrapperApplication.setUserInfo(responseVo);
        refreshInfo();
    }

    private void getUserInfo() {
        // A background refresh shows no progress dialog, while the upload and avatar requests
        // below do.
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/user/info", UserInfoVo.class);
    }

    private void requestUploadFile(String path) {
        presenter.setNeedDialog(true);
        presenter.postData("api/home/v1/upload/a-li-yun", new RequestParams()
                .put("file", new File(path)).get(), UploadFileVo.class);
    }

    private void requestChangeHeader(String fileId) {
        presenter.setNeedDialog(true);
        presenter.postData("api/home/v1/user/change-avatar", new RequestParams()
                .put("image", fileId).get(), UserInfoVo.class);
    }

    @OnClick({R.id.ll_header, R.id.ll_nick, R.id.ll_reset, R.id.ll_tel, R.id.ll_address, R.id.ll_ticktock})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_header:
                pictureDialog();
                break;
            case R.id.ll_nick:
                // Opens the nickname editor with the nickname as currently displayed, trimmed of
                // surrounding spaces.
                String nick = tvNick.getText().toString().trim();
                startActivity(ChangeNickActivity.getIntent(mActivity, nick));
                break;
            case R.id.ll_reset:
                startActivity(ForgetPasswordActivity.getIntent(mActivity));
                break;
            case R.id.ll_tel:
                startActivity(CodeVerifyActivity.getIntent(mActivity));
                break;
            case R.id.ll_address:
                startActivity(AddressActivity.getIntent(mActivity));
                break;
            case R.id.ll_ticktock:
                startActivity(TickTockAuthActivity.getIntent(mActivity));
                break;
        }
    }

    private void pictureDialog() {
        new WrapperDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_picture_select;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {
                // The dialog spans the full width, takes the AutoUtils percent height for 367, and
                // sits at the bottom.
                setDialogParams(dialog, WindowManager.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(367), Gravity.BOTTOM);
            }

            @Override
            public void help(ViewHelper helper) {
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.tv_camera:
                                PersonActivity.this.showCameraSelector();
                                break;
                            case R.id.tv_photo:
                                PersonActivity.this.showPictureSelector(1, true, true, true);
                                break;
                        }
                        // All three buttons close the dialog; tv_cancel matches no case, so it
                        // only closes.
                        dismiss();
                    }
                }, R.id.tv_camera, R.id.tv_photo, R.id.tv_cancel);
            }
        }.show();
    }

    @Override
    public void obtainMediaResult(List<LocalMedia> result, int requestCode) {
        // Only the first picked item is used; a null or empty result does nothing.
        if (result != null && result.size() > 0) {
            String path = result.get(0).getCompressPath();
            // An empty compressed path shows a toast and sends no upload.
            if (TextUtils.isEmpty(path)) {
                showToast("照片路径为空");
                return;
            }
            requestUploadFile(path);
        }
    }

    @Subscribe
    public void AccountChanged(AccountChanged event) {
        // Only signs 10013 and 10023 trigger a fetch; any other sign is ignored.
        switch (event.sign) {
            case 10013:
            case 10023:
                getUserInfo();
                break;
            default:
                break;
        }
    }

    private void refreshInfo() {
        UserInfoVo infoVo = WrapperApplication.getInfoVo();
        // With nothing cached, the views keep whatever they showed before.
        if (infoVo != null) {
            ImageManager.load(mActivity, ivHeader, infoVo.avatar, R.drawable.ic_default_header,
                    R.drawable.ic_default_header);
            tvNick.setText(infoVo.nickname);
            tvTel.setText(infoVo.phone);
            tvAddress.setText(infoVo.address_info);
            // Status -1 shows a_auth_limit in deep yellow and 0 shows a_no_approve in textMain;
            // any other value, such as 1, shows a_yet_approve in cyan.
            if (infoVo.douyin_auth_status == -1) {
                tvNoApprove.setText(getString(R.string.a_auth_limit));
                tvNoApprove.setTextColor(UIUtils.getColor(R.color.colorDeepYellow));
            } else if (infoVo.douyin_auth_status == 0) {
                tvNoApprove.setText(getString(R.string.a_no_approve));
                tvNoApprove.setTextColor(UIUtils.getColor(R.color.textMain));
            } else {
                tvNoApprove.setText(getString(R.string.a_yet_approve));
                tvNoApprove.setTextColor(UIUtils.getColor(R.color.colorCyan));
            }
        }
    }

}
