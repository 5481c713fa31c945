/*
 * Binds six views of the YqckActivity layout to the activity's public fields by id, and unbind
 * later clears the same six fields. Every lookup uses findRequiredView, so a layout without one of
 * these ids fails in bind, and the message names the field. castView converts each found view to
 * the type of its field.
 */
package com.albevel.ybhd.work.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevel.ybhd.R;
import com.albevel.ybhd.view.TitleBar;

public class YqckActivity$$ViewBinder<T extends YqckActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The view id here is tv_heading while the field is tvTitle; the message string uses the field
    // name.
    view = finder.findRequiredView(source, R.id.tv_heading, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_heading, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_ewm, "field 'ivEwm'");
    target.ivEwm = finder.castView(view, R.id.iv_ewm, "field 'ivEwm'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
    target.rlBg = finder.castView(view, R.id.rl_bg, "field 'rlBg'");
  }

  /**
   * Only the fields bind set are cleared, so the activity holds no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.tvTitle = null;
    target.ivEwm = null;
    target.tvMsg = null;
    target.tvContent = null;
    target.rlBg = null;
  }
}
