/*
 * Connects XgmmActivity to its layout: bind stores the title bar, the three password inputs and
 * the three eye icons in the target's fields, and routes clicks on the three icons and on
 * btn_login to onViewClicked. unbind clears the seven fields that bind set.
 */
package com.albevel.ybhd.work.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevel.ybhd.R;
import com.albevel.ybhd.view.TitleBar;

public class XgmmActivity$$ViewBinder<T extends XgmmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.et_jmm, "field 'et_jmm'");
    target.et_jmm = finder.castView(view, R.id.et_jmm, "field 'et_jmm'");
    view = finder.findRequiredView(source, R.id.et_srmm, "field 'etSrmm'");
    target.etSrmm = finder.castView(view, R.id.et_srmm, "field 'etSrmm'");
    view = finder.findRequiredView(source, R.id.et_zcsrmm, "field 'etZcsrmm'");
    target.etZcsrmm = finder.castView(view, R.id.et_zcsrmm, "field 'etZcsrmm'");
    view = finder.findRequiredView(source, R.id.iv_yj, "field 'iv_yj' and method 'onViewClicked'");
    target.iv_yj = finder.castView(view, R.id.iv_yj, "field 'iv_yj'");
    // DebouncingOnClickListener ignores a click that arrives too soon after the previous one, then
    // forwards the view to the target's shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_yj2, "field 'iv_yj2' and method 'onViewClicked'");
    target.iv_yj2 = finder.castView(view, R.id.iv_yj2, "field 'iv_yj2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_yj3, "field 'iv_yj3' and method 'onViewClicked'");
    target.iv_yj3 = finder.castView(view, R.id.iv_yj3, "field 'iv_yj3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_login has no field in the target; only its click is wired, and it reaches the same
    // onViewClicked, which tells the four views apart by id.
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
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
    target.et_jmm = null;
    target.etSrmm = null;
    target.etZcsrmm = null;
    target.iv_yj = null;
    target.iv_yj2 = null;
    target.iv_yj3 = null;
  }
}
