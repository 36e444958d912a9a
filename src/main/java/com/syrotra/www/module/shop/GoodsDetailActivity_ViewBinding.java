/*
 * Connects GoodsDetailActivity's annotated fields to views found in a source view, and routes
 * clicks on six views to the activity's onViewClick. The constructor looks up every view by id,
 * casts it to the field's type, and stores each clickable view in a private field so unbind can
 * detach its listener later. unbind reverses the work: it nulls the activity's view fields and
 * clears every click listener, and it may be called only once.
 */
package com.syrotra.www.module.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.syrotra.www.R;
import com.syrotra.www.module.widget.RollingWebView;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the binding as already
     * cleared.
     */
    private GoodsDetailActivity target;

    /**
     * Each of these fields keeps one clickable view (tv_explain, tv_benefit, iv_collect,
     * iv_finish, tv_copy, tv_get in that order) so unbind can clear its listener.
     */
    private View view7f0a0317;
    private View view7f0a02f5;
    private View view7f0a0176;
    private View view7f0a017a;
    private View view7f0a0309;
    private View view7f0a031e;

    public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
        // For an activity, views are looked up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given type; the quoted text names the field in that error.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvMarketPrice = Utils.findRequiredViewAsType(source, R.id.tv_market_price, "field 'tvMarketPrice'", TextView.class);
        target.tvCommission = Utils.findRequiredViewAsType(source, R.id.tv_commission, "field 'tvCommission'", TextView.class);
        target.tvRatio = Utils.findRequiredViewAsType(source, R.id.tv_ratio, "field 'tvRatio'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
        // Views that are both a field and a click target are fetched once, cast to the field type,
        // and then given a listener.
        view = Utils.findRequiredView(source, R.id.tv_explain, "field 'tvExplain' and method 'onViewClick'");
        target.tvExplain = Utils.castView(view, R.id.tv_explain, "field 'tvExplain'", TextView.class);
        view7f0a0317 = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the current click has
        // finished being handled, so double taps do not fire onViewClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_benefit, "field 'tvBenefit' and method 'onViewClick'");
        target.tvBenefit = Utils.castView(view, R.id.tv_benefit, "field 'tvBenefit'", TextView.class);
        view7f0a02f5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onViewClick'");
        target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
        view7f0a0176 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        target.mRollingWebView = Utils.findRequiredViewAsType(source, R.id.mRollingWebView, "field 'mRollingWebView'", RollingWebView.class);
        target.mBGABanner = Utils.findRequiredViewAsType(source, R.id.mBGABanner, "field 'mBGABanner'", BGABanner.class);
        // iv_finish, tv_copy and tv_get have no field; they are looked up only to attach the click
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onViewClick'");
        view7f0a017a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClick'");
        view7f0a0309 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_get, "method 'onViewClick'");
        view7f0a031e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        GoodsDetailActivity target = this.target;
        // A second unbind call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the activity from holding views after unbinding.
        target.tvName = null;
        target.tvPrice = null;
        target.tvMarketPrice = null;
        target.tvCommission = null;
        target.tvRatio = null;
        target.tvType = null;
        target.tvFansNum = null;
        target.tvExplain = null;
        target.tvBenefit = null;
        target.ivCollect = null;
        target.mRollingWebView = null;
        target.mBGABanner = null;

        // Clearing the listeners drops the anonymous listeners' references to the activity.
        view7f0a0317.setOnClickListener(null);
        view7f0a0317 = null;
        view7f0a02f5.setOnClickListener(null);
        view7f0a02f5 = null;
        view7f0a0176.setOnClickListener(null);
        view7f0a0176 = null;
        view7f0a017a.setOnClickListener(null);
        view7f0a017a = null;
        view7f0a0309.setOnClickListener(null);
        view7f0a0309 = null;
        view7f0a031e.setOnClickListener(null);
        view7f0a031e = null;
    }
}
