/*
 * Lets the user edit the nickname passed in as an intent extra and save it. The field is
 * prefilled, then focused with the keyboard shown shortly after the screen opens. The title's
 * right-hand Save text validates and posts the new name. The success reply in showContentView
 * shows a toast, posts an AccountChanged event and closes the screen.
 */
package com.syrotra.www.module.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.view.WrapperSwipeActivity;
import com.sky.wrapper.core.model.BaseVo;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.event.AccountChanged;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.utils.RequestParams;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改昵称
 */
public class ChangeNickActivity extends WrapperSwipeActivity<CommonPresenter> {

    @BindView(R.id.et_nick)
    EditText etNick;

    private String nick;

    public static Intent getIntent(Context context, String nick) {
        return new Intent(context, ChangeNickActivity.class).putExtra("nick", nick);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_change_nick;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView baseTitleView, Intent intent) {
        nick = intent.getStringExtra("nick");

        setMultiTitle(baseTitleView);

        // Puts the cursor at the end of the prefilled name; this is skipped when the extra is null
        // or empty.
        if (!TextUtils.isEmpty(nick)) {
            etNick.setText(nick);
            etNick.setSelection(nick.length());
        }

        // Posted on the view with a 500 ms delay instead of running during initView.
        etNick.postDelayed(() -> {
            etNick.requestFocus();
            setKeyboardVisible(etNick, true);
        }, 500);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        // Only the change-nickname reply is handled, and the posted event carries the value 10013.
        if (url.contains("api/home/v1/user/change-nickname")) {
            showToast(getString(R.string.a_change_success));
            EventBus.getDefault().post(new AccountChanged(10013));
            finish();
        }
    }

    private void changeNick(String nick) {
        presenter.setNeedDialog(true);
        presenter.postData("api/home/v1/user/change-nickname", new RequestParams().put("nickname", nick).get(), BaseVo.class);
    }

    @OnClick(R.id.iv_clear)
    public void onViewClicked() {
        // Empties the field; this does not send anything.
        etNick.setText("");
    }

    private void setMultiTitle(TitleView baseTitleView) {
        baseTitleView.setTitle(getString(R.string.a_change_nickname));
        baseTitleView.setText(R.id.tv_title_right, getString(R.string.a_save));

        // The save action is attached to the title's right-hand text rather than to a button in
        // the layout.
        baseTitleView.setChildClickListener(R.id.tv_title_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed, so a name made only of spaces is rejected with a toast and
                // nothing is sent.
                String nick = etNick.getText().toString().trim();
                if (TextUtils.isEmpty(nick)) {
                    showToast(getString(R.string.a_input_nickname));
                    return;
                }

                changeNick(nick);
            }
        });
    }
}
