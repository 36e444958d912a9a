/*
 * Binds the tab strip and pager fields from the activity's view tree and clears them on unbind.
 * The one-argument constructor searches the window's decor view, and both lookups are required, so
 * binding throws if either id is missing or of the wrong type.
 */
package com.syrotra.www.module.me;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sky.widget.component.SolveViewPager;
import com.syrotra.www.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyCollectActivity_ViewBinding implements Unbinder {
  private MyCollectActivity target;
  
  public MyCollectActivity_ViewBinding(MyCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }
  
  public MyCollectActivity_ViewBinding(MyCollectActivity target, View source) {
    this.target = target;
    
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", SolveViewPager.class);
  }
  
  @Override
  public void unbind() {
    MyCollectActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.mIndicator = null;
    target.mViewPager = null;
  }
}
