/*
 * Binds MessageDetailActivity's five view fields from the layout, wires the tv_jd click to the
 * activity's onClick, and clears the fields again on unbind. Each lookup uses findRequiredView, so
 * binding fails with an error naming the quoted field description if any of the ids is missing
 * from the layout.
 */
package com.albevel.ybhd.work.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevel.ybhd.R;
import com.albevel.ybhd.view.TitleBar;

public class MessageDetailActivity$$ViewBinder<T extends MessageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_jd, "field 'tvJd' and method 'onClick'");
    target.tvJd = finder.castView(view, R.id.tv_jd, "field 'tvJd'");
    // DebouncingOnClickListener drops further taps until the main thread has run again after a
    // click, so a fast double tap sends one mark-read request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  /**
   * Nulling the fields stops the activity from holding on to its views after unbind.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvJd = null;
    target.title = null;
  }
}
