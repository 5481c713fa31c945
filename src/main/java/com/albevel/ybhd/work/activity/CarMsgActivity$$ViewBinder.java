/*
 * Binds CarMsgActivity's title, plate-number input and two photo views to its fields, and routes
 * clicks on both photos and on the submit button to the activity's onViewClicked. The submit
 * button has no field, so it only gets a listener and unbind does not touch it.
 */
package com.albevel.ybhd.work.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevel.ybhd.R;
import com.albevel.ybhd.view.CustomInputView;
import com.albevel.ybhd.view.TitleBar;

public class CarMsgActivity$$ViewBinder<T extends CarMsgActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when an id is missing from the layout, so the layout must hold all
    // five ids looked up here.
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.<TitleBar>castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.cv_cph, "field 'cv_cph'");
    target.cv_cph = finder.<CustomInputView>castView(view, R.id.cv_cph, "field 'cv_cph'");
    view = finder.findRequiredView(source, R.id.iv_xsz, "field 'iv_xsz' and method 'onViewClicked'");
    target.iv_xsz = finder.<ImageView>castView(view, R.id.iv_xsz, "field 'iv_xsz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clysz, "field 'iv_clysz' and method 'onViewClicked'");
    target.iv_clysz = finder.<ImageView>castView(view, R.id.iv_clysz, "field 'iv_clysz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up only to attach the listener; the view is not stored in the activity.
    view = finder.findRequiredView(source, R.id.btn_tj, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.cv_cph = null;
    target.iv_xsz = null;
    target.iv_clysz = null;
  }
}
