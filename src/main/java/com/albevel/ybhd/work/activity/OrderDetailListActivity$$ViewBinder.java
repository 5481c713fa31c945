/*
 * Binds only the title bar of OrderDetailListActivity, failing if R.id.title is missing, and
 * clears it on unbind; the activity looks up its other views itself.
 */
package com.albevel.ybhd.work.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.albevel.ybhd.R;
import com.albevel.ybhd.view.TitleBar;

public class OrderDetailListActivity$$ViewBinder<T extends OrderDetailListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.title = null;
  }
}
