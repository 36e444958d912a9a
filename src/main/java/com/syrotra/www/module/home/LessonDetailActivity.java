/*
 * Shows one lesson: a video player, a list of the lesson's sections, a summary, and an HTML detail
 * page, all inside one scrolling container with tab bars that follow the scroll position. The
 * lesson id comes from the intent and is used to request the lesson details. The response sets the
 * shared detailVo. detailVo decides whether the buy bars or the player are shown, and feeds the
 * price, the section list and the summary. Tapping a section posts a learning-history request; its
 * response autoplays that section and rebuilds the list. chapterId, isAutoPlay and the expand
 * button's selected state link these steps.
 */
package com.syrotra.www.module.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.CustomMedia.JZMediaExo;
import cn.jzvd.Jzvd;

import com.gyf.immersionbar.ImmersionBar;
import com.sky.widget.autolayout.utils.AutoUtils;
import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.view.WrapperDialog;
import com.sky.wrapper.base.view.WrapperStatusActivity;
import com.sky.wrapper.core.manager.ImageManager;
import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.utils.StringUtils;
import com.sky.wrapper.utils.UIUtils;
import com.syrotra.www.R;
import com.syrotra.www.WrapperApplication;
import com.syrotra.www.module.basic.event.AccountChanged;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.home.vo.LessonDetailVo;
import com.syrotra.www.module.home.vo.SetLessonHistoryVo;
import com.syrotra.www.module.me.FeedbackActivity;
import com.syrotra.www.module.me.LoginActivity;
import com.syrotra.www.module.utils.RequestParams;
import com.syrotra.www.module.utils.ShareUtil;
import com.syrotra.www.module.utils.TMNetUrlToBitmapHelper;
import com.syrotra.www.module.utils.WebViewUtils;
import com.syrotra.www.module.widget.DrawableTextView;
import com.syrotra.www.module.widget.MyJzvdStd;
import com.syrotra.www.module.widget.RollingWebView;
import com.syrotra.www.module.widget.SlidingScrollView;

import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 课程-视频播放-详情
 */
public class LessonDetailActivity extends WrapperStatusActivity<CommonPresenter> implements MyJzvdStd.OnPlayListener {
    /*底部标题栏*/
    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    /**
     * Second tab bar, kept hidden until the user scrolls past the chapter block. Only this bar is
     * attached to mFragmentContainerHelper, so tab selection changes are driven through it.
     */
    @BindView(R.id.topIndicator)
    MagicIndicator topIndicator;
    /*视频播放*/
    @BindView(R.id.mJzvdStd)
    MyJzvdStd mJzvdStd;

    /*全部展开*/
    @BindView(R.id.dtv_expand)
    DrawableTextView dtvExpand;

    /*购买栏*/
    @BindView(R.id.ll_buy_top)
    LinearLayout llBuyTop;
    /*底部*/
    @BindView(R.id.ll_buy_bottom)
    LinearLayout llBuyBottom;

    //目录
    @BindView(R.id.layout_directory)
    LinearLayout layoutDirectory;
    //标题部分
    @BindView(R.id.tv_chapter_title)
    TextView tvChapterTitle;
    @BindView(R.id.tv_chapter_desc)
    TextView tvChapterDesc;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    //课程讲解部分
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_min_teacher)
    TextView tvMinTeacher;
    @BindView(R.id.tv_lesson_num)
    TextView tvLessonNum;
    @BindView(R.id.tv_people_num)
    TextView tvPeopleNum;
    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_origin_price)
    LinearLayout llOriginPrice;
    @BindView(R.id.tv_origin_price)
    TextView tvOriginPrice;
    //详情部分
    @BindView(R.id.mRollingWebView)
    RollingWebView mRollingWebView;

    @BindView(R.id.ll_chapter_unit)
    LinearLayout llChapterUnit;
    @BindView(R.id.ll_explain_unit)
    LinearLayout llExplainUnit;
    @BindView(R.id.ll_detail_unit)
    LinearLayout llDetailUnit;

    //滚动容器
    @BindView(R.id.mSlidingScrollView)
    SlidingScrollView mSlidingScrollView;
    /**
     * chapterId is the section shown as current in the list and sent with feedback and history
     * requests. It starts as the first section's id when the details load.
     */
    private int lessonId, chapterId;
    /**
     * Set by setVideoPlay before any start. onStartPlay reads it to skip a history post for starts
     * that a history response already caused.
     */
    private boolean isAutoPlay;
    /*分享图片*/
    private Bitmap bitmap = null;

    /**
     * Moves the selected tab of the top indicator. handlePageSelected is called with animation for
     * scroll and tap changes, and without animation once at setup.
     */
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();
    /*滚动过程中是否可以切换标题选中状态*/
    private boolean isScroll;
    /**
     * Tab labels from a resource array. The scroll and jump logic only handles indices 0, 1 and 2.
     */
    private String[] titles;
    /**
     * Null until the lesson-info response arrives. Click handlers check it so they do nothing
     * before the first load.
     */
    private LessonDetailVo detailVo;
    /**
     * Copied from the details in handleExplain and passed to the feedback screen. It is still null
     * if feedback is opened before the details load.
     */
    private String imageUrl;

    /**
     * The extra key must match the one read in initView. Without the extra, initView falls back to
     * lesson id 0.
     */
    public static Intent getIntent(Context context, int lessonId) {
        return new Intent(context, LessonDetailActivity.class)
                .putExtra("lessonId", lessonId);
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBar.with(mActivity)
                .statusBarView(R.id.status_bar_view)
                .barColor(R.color.textSuper)
                .init();
    }

    @Override
    protected boolean isUseTitle() {
        return false;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_lesson_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {
        super.initView(savedInstanceState, mTitleView, intent);
        mTitleView.setTitle(getString(R.string.a_lesson_detail));
        // Must be read before loadData runs, because getLessonDetail uses this field.
        lessonId = intent.getIntExtra("lessonId", 0);
        titles = getResources().getStringArray(R.array.a_lesson_title);
        // Set up the web view and scroll listeners before the tab bars are built. The tab click
        // handlers and the scroll callback both use isScroll and setTitleSelect.
        initRollingWebView();
        initTitleIndicator();
        mJzvdStd.setPlayListener(this);
    }

    //获取详情时异步获取
    private void loadShareBitmap() {
        // The download runs off the main thread. The field is written when it finishes, so sharing
        // stays unavailable until then.
        new Thread(new Runnable() {
            @Override
            public void run() {
                bitmap = TMNetUrlToBitmapHelper.getBitmap(detailVo.imageUrl, LessonDetailActivity.this);
            }
        }).start();
    }

    @Override
    public void onBackPressedSupport() {
        // When the player handles the back press itself, the activity stays open.
        if (MyJzvdStd.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every player is released on pause, so returning to the screen does not resume playback
        // by itself.
        MyJzvdStd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the base class finishes tearing down the activity.
        WebViewUtils.destroyWeb(mRollingWebView);
        super.onDestroy();
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        //获取课程详情
        getLessonDetail(lessonId);
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        // Responses are routed by matching part of the request path. The three paths match the
        // ones used in getLessonDetail, setLessonHistory and operateCollect.
        if (url.contains("api/home/v1/lesson/lesson-info")) {
            //详情
            processLessonDetail((LessonDetailVo) vo);
        } else if (url.contains("api/home/v1/set-learn-log")) {
            //设置当前课程章节学习历史
            processSetLessonHistory((SetLessonHistoryVo) vo);
        } else if (url.contains("api/home/v1/collect/collect")) {
            //收藏或取消收藏
            showToast(getString(R.string.a_operate_success));
        }
    }

    private void processSetLessonHistory(SetLessonHistoryVo vo) {
        // The event carries the code 10014. This class only acts on code 10019, so this post is
        // for other subscribers.
        EventBus.getDefault().post(new AccountChanged(10014));

        // Autoplays the section named in the response. isAutoPlay is true, so onStartPlay will not
        // post history again.
        setVideoPlay(vo.videoUrl, vo.lessonName, vo.lessonSectionName, true);
        // The list is rebuilt with the expand button's current state, so an expanded list stays
        // expanded. false keeps the chapterId set by the tap, and the tapped row now shows as
        // learned and current.
        if (detailVo != null) {
            //刷新目录
            handleDirectory(detailVo.sectionList, dtvExpand.isSelected(), false);
        }
    }

    private void processLessonDetail(LessonDetailVo vo) {
        this.detailVo = vo;
        if (detailVo == null) return;

        // setGone hides a view when its flag is true. The two buy bars hide when the lesson can be
        // played, and the player hides when it cannot.
        setGone(llBuyTop, isCanPlay());
        setGone(llBuyBottom, isCanPlay());
        setGone(mJzvdStd, !isCanPlay());

        //课程收藏
        ivCollect.setSelected(detailVo.is_collect == 1);
        //价格
        double price = detailVo.price > 0 ? detailVo.price : detailVo.originPrice;
        // A positive sale price wins, otherwise the original price is shown. Example: price 0 and
        // originPrice 99 give "￥99.00". Price 59.9 gives "￥59.90", and the 22 is passed along for
        // the leading symbol.
        tvPrice.setText(StringUtils.getFirstTxtSize(String.format("%1$s%2$.2f", "￥", price), 22));
        tvOriginPrice.setText(String.format("%1$s%2$.2f", "￥", detailVo.originPrice));
        // setFlags replaces every existing paint flag, so anti-aliasing has to be set again next
        // to the strike-through.
        tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线  抗锯齿
        //隐藏原价
        setGone(llOriginPrice, detailVo.price <= 0);

        //视频讲解
        List<LessonDetailVo.SectionListBean> sectionList = detailVo.sectionList;
        // The first section is loaded into the player without autoplay. Pressing play then goes
        // through onStartPlay, which records history for chapterId.
        if (sectionList != null && sectionList.size() > 0) {
            LessonDetailVo.SectionListBean bean = sectionList.get(0);
            setVideoPlay(bean.video_url, bean.name, bean.subtitle, false);
        }
        //目录刷新 是否设置第一小节为当前选中小节
        handleDirectory(sectionList, false, true);
        //课程讲解
        handleExplain(detailVo);
    }

    private void handleExplain(LessonDetailVo detailVo) {
        imageUrl = detailVo.imageUrl;
        // The same placeholder drawable is passed for both the loading and the failure image.
        ImageManager.load(mActivity, ivImage, detailVo.imageUrl, R.drawable.ic_placeholder_1, R.drawable.ic_placeholder_1);

        tvTitle.setText(detailVo.name);

        // The label keeps its default color and the value is wrapped in a dark font tag.
        // Html.fromHtml turns the tag into colored text.
        tvMinTeacher.setText(Html.fromHtml(String.format("%1$s<font color = '#333333'>%2$s</font>",
                getString(R.string.a_min_teacher_), detailVo.lecturer)));

        tvLessonNum.setText(Html.fromHtml(String.format("%1$s<font color = '#333333'>%2$s%3$s</font>",
                getString(R.string.a_lesson_num_), detailVo.lesson_section_count, getString(R.string.a_unit_chapter))));

        tvPeopleNum.setText(Html.fromHtml(String.format("%1$s<font color = '#333333'>%2$s%3$s</font>",
                getString(R.string.a_study_people_num_), detailVo.studyNum, getString(R.string.a_unit_people))));

        tvEvaluate.setText(Html.fromHtml(String.format("%1$s%2$s",
                getString(R.string.a_edit_evaluate_), detailVo.desc)));
        // loadData with an explicit UTF-8 charset keeps non-ASCII HTML content from being decoded
        // wrongly.
        mRollingWebView.loadData(WebViewUtils.formatFont(detailVo.content), "text/html; charset=UTF-8", "UTF-8");

        // The share image is downloaded only while none is held. Later detail reloads reuse the
        // first bitmap instead of starting another thread.
        if (bitmap == null) {
            Log.e("aaa", "bitmap null");
            loadShareBitmap();
        } else {
            Log.e("aaa", "bitmap !null");
        }
    }

    private void handleDirectory(List<LessonDetailVo.SectionListBean> sectionList, boolean isExpand, boolean isSetChapter) {
        if (sectionList != null && sectionList.size() > 0) {
            // Rows are cleared before rebuilding so refreshes never duplicate them. With a null or
            // empty list this step is skipped and the old rows stay.
            layoutDirectory.removeAllViews(); //每次刷新都要删除全部数据

            int defaultCount = 3; //默认显示3条
            // Example with 5 sections: collapsed shows 3 rows and expanded shows 5. With 2
            // sections both states show 2.
            int total = sectionList.size() < defaultCount ? sectionList.size() : defaultCount;
            int max = isExpand ? sectionList.size() : total;
            for (int i = 0; i < max; i++) {
                LessonDetailVo.SectionListBean bean = sectionList.get(i);
                // chapterId is assigned before the first row is built. That way the row's
                // chapterId check already marks it as current.
                if (i == 0 && isSetChapter) {
                    chapterId = bean.id; //设置默认id
                    isSetChapter = false;
                }
                layoutDirectory.addView(getDirectoryView(bean));
            }
        }
        // The expand button only appears when there are more rows than the collapsed view shows.
        if (sectionList != null && sectionList.size() > 3) {
            dtvExpand.setVisibility(View.VISIBLE);
        } else {
            dtvExpand.setVisibility(View.GONE);
        }
    }

    /*课程详情*/
    private void getLessonDetail(int id) {
        // The initial load and event-driven reloads run without a progress dialog. The
        // user-triggered history and collect requests below show one.
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/lesson/lesson-info", new RequestParams()
                .put("id", id).get(), LessonDetailVo.class);
    }

    /*设置当前课程章节学习历史*/
    private void setLessonHistory(int lessonSectionId) {
        presenter.setNeedDialog(true);
        presenter.postData("api/home/v1/set-learn-log", new RequestParams()
                .put("lesson_id", lessonId).put("lesson_section_id", lessonSectionId).get(), SetLessonHistoryVo.class);
    }

    /*收藏或取消收藏*/
    private void operateCollect(int status) {
        presenter.setNeedDialog(true);
        // status is 1 to collect and 0 to remove. It comes from the icon state after the tap
        // toggled it.
        presenter.postData("api/home/v1/collect/collect", new RequestParams().put("link_id", lessonId)
                .put("type", "lesson").put("status", status).get(), BaseVo.class);
    }

    @OnClick({R.id.iv_finish, R.id.dtv_expand})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_finish: //返回
                finish();
                break;
            case R.id.dtv_expand: //全部展开
                if (detailVo != null) {
                    // The button's selected state records whether the list is expanded.
                    // processSetLessonHistory reads it later to keep the same view.
                    view.setSelected(!view.isSelected());
                    handleDirectory(detailVo.sectionList, view.isSelected(), false);
                    dtvExpand.setText(getString(view.isSelected() ? R.string.a_pull_up : R.string.a_expand_all));
                }
                break;
        }
    }

    @OnClick({R.id.iv_collect, R.id.iv_feedback, R.id.btn_buy, R.id.dtv_share, R.id.tv_buy})
    public void loginClick(View view) {
        // Collect, feedback, buy and share all require a logged-in user. Otherwise only the login
        // prompt is shown.
        if (WrapperApplication.isLogin()) {
            handleLoginClick(view);
        } else {
            noLoginDialog(); //未登录
        }
    }

    private void handleLoginClick(View view) {
        switch (view.getId()) {
            case R.id.iv_collect: //收藏 取消收藏
                // The icon toggles right away. The success response only shows a toast, so the
                // icon is not reverted from the response.
                ivCollect.setSelected(!ivCollect.isSelected());
                operateCollect(ivCollect.isSelected() ? 1 : 0);
                break;
            case R.id.iv_feedback: //意见反馈
                // The title and description come from the labels last filled by setVideoPlay, so
                // they describe the section currently loaded in the player.
                String title = tvChapterTitle.getText().toString().trim();
                String desc = tvChapterDesc.getText().toString().trim();
                startActivity(FeedbackActivity.getIntent(mActivity, "lesson_section", chapterId, imageUrl, title, desc));
                break;
            case R.id.btn_buy: //购买
            case R.id.tv_buy: //购买
                startActivity(ConfirmOrderActivity.getIntent(mActivity, lessonId));
                break;
            case R.id.dtv_share: //分享 先获取图片
                if (detailVo != null) {
                    // If the background download has not finished, the tap only logs and nothing
                    // is shared.
                    if (bitmap != null) {
                        ShareUtil mShareUtil = new ShareUtil(mActivity);
                        mShareUtil.shareWebLinks(mActivity, detailVo.name, detailVo.subtitle,
                                detailVo.share_lesson_url, bitmap);
                    } else {
                        Log.e("aaa", "bitmap null");
                    }
                }
                break;
        }
    }

    private void noLoginDialog() {
        WrapperDialog dialog = new WrapperDialog(mActivity) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                setDialogAbsParams(dialog, 518, 750, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                // Both buttons close the dialog. Only the login button also opens the login
                // screen.
                helper.setOnClickListener(v -> {
                    if (v.getId() == R.id.btn_login) {
                        LessonDetailActivity.this.startActivity(LoginActivity.getIntent(LessonDetailActivity.this.mActivity));
                    }
                    dismiss();
                }, new int[]{R.id.btn_login, R.id.iv_close});
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_no_login;
            }
        };
        dialog.show();
    }

    private void initRollingWebView() {
        // The top tab bar starts hidden. The scroll listener below shows it once the page moves
        // past the chapter block.
        setGone(topIndicator, true);
        // WRAP_CONTENT lets the web view grow to its full content height, so the outer scroll view
        // does the scrolling.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRollingWebView.setLayoutParams(params);
        //隐藏水滴
        mRollingWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        mRollingWebView.setOnCustomScrollChangeListener((l, t, oldL, oldT) -> {
        });
        WebViewUtils.initWebView(mActivity, mRollingWebView);

        mSlidingScrollView.setOnSlidingChanged((dx, dy, oldX, oldY) -> {
            int height = llChapterUnit.getHeight();
            // Example: with a 600px chapter block, the top bar stays hidden through dy 600 and
            // appears at dy 650.
            setGone(topIndicator, dy <= height);
            // Only scrolling the user started moves the tab highlight. A tab tap clears isScroll,
            // so its smooth scroll does not reselect tabs along the way.
            if (isScroll) {
                //课程讲解
                int explainY = llExplainUnit.getTop() - 80;  //头部有偏移量
                //课程详情
                int detailY = llDetailUnit.getTop() - 80;  //头部有偏移量
                if (dy < explainY) {
                    setTitleSelect(0, false);
                } else if (dy >= explainY && dy < detailY) {
                    setTitleSelect(1, false);
                } else {
                    setTitleSelect(2, false);
                }
            }
        });
        mSlidingScrollView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Any touch-down re-enables scroll-driven tab changes. Returning false leaves the
                // touch for the scroll view to handle.
                isScroll = true;
            }
            return false;
        });
    }

    private View getDirectoryView(LessonDetailVo.SectionListBean bean) {
        return getHelperView(layoutDirectory, R.layout.item_lesson_directory, helper -> {
            helper.setOnClickListener(R.id.ll_directory_play, (v) -> {
                // Login is checked on every tap because login state can change after the row was
                // built.
                if (!WrapperApplication.isLogin()) {
                    noLoginDialog();
                    return;
                }
                //判断是否可以学习
                if (isCanPlay()) {
                    chapterId = bean.id; //当前选中
                    // The bean in detailVo is changed in place, so the list rebuilt after the
                    // history response shows this row as learned.
                    bean.learn_status = 1; //当前无论是否学习过  全部设置成已学习状态
                    //记录当前章节已学习
                    setLessonHistory(bean.id);
                }
            });
            helper.setText(R.id.tv_title, bean.name);
            helper.setText(R.id.tv_subtitle, bean.subtitle);
            // Rows with a learn_status other than 0 or 1 keep the layout's default colors and
            // icon.
            if (bean.learn_status == 0) { //未学习
                helper.setTextColor(R.id.tv_title, UIUtils.getColor(R.color.textMain));
                helper.setTextColor(R.id.tv_subtitle, UIUtils.getColor(R.color.textMain));
                helper.setBackgroundRes(R.id.iv_image, R.drawable.ic_list_play);
            } else if (bean.learn_status == 1) { //已学习
                helper.setTextColor(R.id.tv_title, UIUtils.getColor(R.color.textLesser));
                helper.setTextColor(R.id.tv_subtitle, UIUtils.getColor(R.color.textLesser));
                helper.setBackgroundRes(R.id.iv_image, R.drawable.ic_list_played);
            }
            // Checked last so it overrides the learned or unlearned style, giving the current row
            // red text and the playing animation.
            if (chapterId == bean.id) { //当前选中小节
                helper.setTextColor(R.id.tv_title, UIUtils.getColor(R.color.colorRed));
                helper.setTextColor(R.id.tv_subtitle, UIUtils.getColor(R.color.colorRed));
                helper.setBackgroundRes(R.id.iv_image, R.drawable.anim_playing);
            }
        });
    }

    private void initTitleIndicator() {
        // One adapter feeds both the top and bottom navigators, so both bars show the same labels.
        // A tap in either one scrolls the page.
        CommonNavigatorAdapter mCommonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setPadding(AutoUtils.getPercentWidthSize(25), 0, AutoUtils.getPercentWidthSize(25), 0);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(30)); //需要AutoUtils生效
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.textMinor));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.textSuper));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setOnClickListener(view -> {
                    // A tap turns off scroll-driven selection before the smooth scroll starts. It
                    // stays off until the next touch-down.
                    isScroll = false;
                    setTitleSelect(index, true);
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(AutoUtils.getPercentHeightSize(12));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT); //指示器随文本长度变化
                indicator.setYOffset(AutoUtils.getPercentHeightSize(20));
                indicator.setColors(ContextCompat.getColor(mActivity, R.color.colorMain));
                return indicator;
            }
        };
        //顶部标题
        CommonNavigator mTopNavigator = new CommonNavigator(mActivity);
        // Adjust mode spreads the tabs across the bar's width instead of letting it scroll
        // sideways.
        mTopNavigator.setAdjustMode(true);
        mTopNavigator.setAdapter(mCommonNavigatorAdapter);
        topIndicator.setNavigator(mTopNavigator);
        //底部
        CommonNavigator mCommonNavigator = new CommonNavigator(mActivity);
        mCommonNavigator.setAdjustMode(true);
        mCommonNavigator.setAdapter(mCommonNavigatorAdapter);
        mIndicator.setNavigator(mCommonNavigator);

        mFragmentContainerHelper.attachMagicIndicator(topIndicator); //绑定顶部Tab监听
        // The first highlighted tab is index 1, set without animation.
        mFragmentContainerHelper.handlePageSelected(1, false);
    }

    private void setTitleSelect(int index, boolean isSlide) {
        mFragmentContainerHelper.handlePageSelected(index, true);
        // Only taps pass true and jump the page. Scroll callbacks pass false, because the page is
        // already in position.
        if (isSlide) setSlidPosition(index);
    }

    private void setSlidPosition(int index) {
        switch (index) {
            case 0: //标题栏位置
                // Tab 0 scrolls to the bottom tab bar's position rather than to the chapter block.
                // Indices outside 0 to 2 change the highlight without scrolling.
                int offsetTop = mIndicator.getTop();
                mSlidingScrollView.smoothScrollTo(0, offsetTop);
                break;
            case 1: //课程讲解
                int explainY = llExplainUnit.getTop() - 80;
                mSlidingScrollView.smoothScrollTo(0, explainY);
                break;
            case 2: //课程详情
                int detailY = llDetailUnit.getTop() - 80;
                mSlidingScrollView.smoothScrollTo(0, detailY); //滚动到课程详情
                break;
        }
    }

    private boolean isCanPlay() {
        //判断是否可以播放
        return detailVo != null && (detailVo.buyStatus == 1 || detailVo.isFree == 1);
    }

    //设置视频播放
    private void setVideoPlay(String url, String title, String subtitle, boolean isAutoPlay) {
        // Stored before startVideo so that onStartPlay, if it fires during the start, already sees
        // the right value.
        this.isAutoPlay = isAutoPlay;
        tvChapterTitle.setText(title);
        tvChapterDesc.setText(subtitle);
        mJzvdStd.setUp(url, "", Jzvd.SCREEN_NORMAL, JZMediaExo.class);
        // The poster is set to fill its view and loaded from the video URL itself.
        mJzvdStd.posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageManager.loadVideoImage(mActivity, url, mJzvdStd.posterImageView);

        if (isAutoPlay) {
            mJzvdStd.startVideo();
        }
    }

    @Subscribe
    public void AccountChanged(AccountChanged event) {
        // Only code 10019 triggers a reload. The reload reselects the first section and resets the
        // player without autoplay.
        if (event.sign == 10019) { //刷新当前页面数据
            //获取课程详情
            getLessonDetail(lessonId);
        }
    }

    /**
     * Recording only happens when the video was not auto-started. An auto-start follows a history
     * response, so posting again here would repeat the request for every start that the
     * response itself triggered.
     */
    @Override
    public void onStartPlay() {
        //记录当前章节已学习
        if (!isAutoPlay) setLessonHistory(chapterId);
    }
}
