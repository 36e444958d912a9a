/*
 * Binds the activity's list and refresh-layout fields from its view tree and clears them again on
 * unbind. The one-argument constructor searches the window's decor view. unbind may be called
 * once; a second call throws.
 */
package com.syrotra.www.module.me;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sky.widget.cluster.refresh.NestedRefreshLayout;
import com.syrotra.www.R;

public class MemberOrderActivity_ViewBinding implements Unbinder {
  private MemberOrderActivity target;
  
  public MemberOrderActivity_ViewBinding(MemberOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }
  
  public MemberOrderActivity_ViewBinding(MemberOrderActivity target, View source) {
    this.target = target;
    
    // Both lookups are required, so a layout without either id, or with a view of another type,
    // makes binding throw.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
  }
  
  @Override
  public void unbind() {
    MemberOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.mRecyclerView = null;
    target.mNestedRefreshLayout = null;
  }
}
