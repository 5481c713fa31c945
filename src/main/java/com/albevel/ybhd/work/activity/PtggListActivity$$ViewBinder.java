/*
 * Connects PtggListActivity to its layout: bind looks up the title bar, the refresh layout and the
 * list in source and stores each in the matching public field of the target, and unbind clears
 * those same three fields.
 */
package com.albevel.ybhd.work.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.albevel.ybhd.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.albevel.ybhd.view.TitleBar;

public class PtggListActivity$$ViewBinder<T extends PtggListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout, so all three ids must exist there.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.srl_order_list, "field 'srlOrderList'");
    target.srlOrderList = finder.castView(view, R.id.srl_order_list, "field 'srlOrderList'");
    view = finder.findRequiredView(source, R.id.ry_fwf, "field 'ry_fwf'");
    target.ry_fwf = finder.castView(view, R.id.ry_fwf, "field 'ry_fwf'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.srlOrderList = null;
    target.ry_fwf = null;
  }
}
