/*
 * Connects the driver-info form's views to DriverMsgActivity. bind looks up each view by id in the
 * given source and casts it into the matching public field of the target. For eight of the ids it
 * also installs a debouncing click listener that forwards to the target's single onViewClicked
 * handler. unbind clears the ten view fields so the target no longer holds them; the listeners
 * stay on the views.
 */
package com.albevel.ybhd.work.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevel.ybhd.R;

public class DriverMsgActivity$$ViewBinder<T extends DriverMsgActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted description when the id is not in the
    // layout, so every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.cv_sjmc, "field 'cv_sjmc'");
    target.cv_sjmc = finder.castView(view, R.id.cv_sjmc, "field 'cv_sjmc'");
    view = finder.findRequiredView(source, R.id.cv_sfzh, "field 'cv_sfzh'");
    target.cv_sfzh = finder.castView(view, R.id.cv_sfzh, "field 'cv_sfzh'");
    view = finder.findRequiredView(source, R.id.cv_jszlx, "field 'cv_jszlx' and method 'onViewClicked'");
    target.cv_jszlx = finder.castView(view, R.id.cv_jszlx, "field 'cv_jszlx'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap runs the handler once. Every listener here calls the same
    // onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cv_cvjszrq, "field 'cv_cvjszrq' and method 'onViewClicked'");
    target.cv_cvjszrq = finder.castView(view, R.id.cv_cvjszrq, "field 'cv_cvjszrq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_xsz, "field 'iv_xsz' and method 'onViewClicked'");
    target.iv_xsz = finder.castView(view, R.id.iv_xsz, "field 'iv_xsz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sfz_z, "field 'iv_sfz_z' and method 'onViewClicked'");
    target.iv_sfz_z = finder.castView(view, R.id.iv_sfz_z, "field 'iv_sfz_z'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sfz_f, "field 'iv_sfz_f' and method 'onViewClicked'");
    target.iv_sfz_f = finder.castView(view, R.id.iv_sfz_f, "field 'iv_sfz_f'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_zgz, "field 'iv_zgz' and method 'onViewClicked'");
    target.iv_zgz = finder.castView(view, R.id.iv_zgz, "field 'iv_zgz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clysz, "field 'iv_clysz' and method 'onViewClicked'");
    target.iv_clysz = finder.castView(view, R.id.iv_clysz, "field 'iv_clysz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit button has no field on the target. It is looked up only to attach the click
    // handler, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the same ten fields that bind set. The target must not use them after this call.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.cv_sjmc = null;
    target.cv_sfzh = null;
    target.cv_jszlx = null;
    target.cv_cvjszrq = null;
    target.iv_xsz = null;
    target.iv_sfz_z = null;
    target.iv_sfz_f = null;
    target.iv_zgz = null;
    target.iv_clysz = null;
  }
}
