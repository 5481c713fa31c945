/*
 * Wires BindCarActivity's views to its fields after layout inflation, and clears them again on
 * unbind. bind looks up each view by id, casts it to the field's type and assigns it. The two
 * clickable views, the search button and the add-vehicle row, also get a debouncing listener that
 * forwards to the activity's shared onViewClicked, which tells them apart by view id.
 */
package com.albevel.ybhd.work.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevel.ybhd.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.albevel.ybhd.view.TitleBar;

public class BindCarActivity$$ViewBinder<T extends BindCarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each click listener must be attached right after
    // its own lookup, before view is reassigned to the next one.
    View view;
    // findRequiredView fails if the id is absent from the inflated layout, so the layout must
    // contain every id bound here; the string only names the field in that error.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.<TitleBar>castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.btn_cx, "field 'btnCx' and method 'onViewClicked'");
    target.btnCx = finder.<TextView>castView(view, R.id.btn_cx, "field 'btnCx'");
    // Debouncing ignores a second click that arrives before the first has been handled, so one tap
    // starts one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    target.llSearch = finder.<LinearLayout>castView(view, R.id.ll_search, "field 'llSearch'");
    view = finder.findRequiredView(source, R.id.rv_orderList, "field 'rvOrderList'");
    target.rvOrderList = finder.<RecyclerView>castView(view, R.id.rv_orderList, "field 'rvOrderList'");
    view = finder.findRequiredView(source, R.id.srl_orderList, "field 'srlOrderList'");
    target.srlOrderList = finder.<SmartRefreshLayout>castView(view, R.id.srl_orderList, "field 'srlOrderList'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
    target.llTop = finder.<LinearLayout>castView(view, R.id.ll_top, "field 'llTop'");
    view = finder.findRequiredView(source, R.id.ll_tjcl, "field 'llTjcl' and method 'onViewClicked'");
    target.llTjcl = finder.<LinearLayout>castView(view, R.id.ll_tjcl, "field 'llTjcl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.<EditText>castView(view, R.id.et_search, "field 'etSearch'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay attached to the views
    // themselves.
    target.title = null;
    target.btnCx = null;
    target.llSearch = null;
    target.rvOrderList = null;
    target.srlOrderList = null;
    target.llTop = null;
    target.llTjcl = null;
    target.etSearch = null;
  }
}
