/*
 * Connects OptionPopupWindow's annotated fields to views in its inflated layout and routes clicks
 * on reset, confirm and the dismiss area to onViewClicked. The constructor looks up and casts each
 * view, keeping the three clickable ones in private fields; unbind nulls the popup's view fields,
 * clears those listeners, and may be called only once.
 */
package com.syrotra.www.module.shop;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrotra.www.R;

public class OptionPopupWindow_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which marks the binding as already cleared.
     */
    private OptionPopupWindow target;

    /**
     * Clickable views kept for unbind, in order: tv_reset, tv_confirm, v_dismiss.
     */
    private View view7f0a034d;
    private View view7f0a0307;
    private View view7f0a0391;

    /**
     * Only this two-argument form is offered, since the popup passes its own inflated root view as
     * source.
     */
    public OptionPopupWindow_ViewBinding(OptionPopupWindow target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view is of the wrong type.
        target.etMinPrice = Utils.findRequiredViewAsType(source, R.id.et_min_price, "field 'etMinPrice'", EditText.class);
        target.etMaxPrice = Utils.findRequiredViewAsType(source, R.id.et_max_price, "field 'etMaxPrice'", EditText.class);
        target.kindRecyclerView = Utils.findRequiredViewAsType(source, R.id.kindRecyclerView, "field 'kindRecyclerView'", RecyclerView.class);
        target.ratioRecyclerView = Utils.findRequiredViewAsType(source, R.id.ratioRecyclerView, "field 'ratioRecyclerView'", RecyclerView.class);
        // These three views have no field; they are fetched only to attach the click listener.
        view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
        view7f0a034d = view;
        // The debouncing listener drops repeat clicks that arrive before the current one has
        // finished, so reset or confirm does not fire twice on a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        view7f0a0307 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_dismiss, "method 'onViewClicked'");
        view7f0a0391 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        OptionPopupWindow target = this.target;
        // Calling unbind a second time throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etMinPrice = null;
        target.etMaxPrice = null;
        target.kindRecyclerView = null;
        target.ratioRecyclerView = null;

        // Listeners are cleared so the views no longer reference the popup.
        view7f0a034d.setOnClickListener(null);
        view7f0a034d = null;
        view7f0a0307.setOnClickListener(null);
        view7f0a0307 = null;
        view7f0a0391.setOnClickListener(null);
        view7f0a0391 = null;
    }
}
