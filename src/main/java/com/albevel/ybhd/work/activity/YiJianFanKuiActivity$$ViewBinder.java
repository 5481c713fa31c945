/*
 * Connects YiJianFanKuiActivity to its layout: bind stores the title bar, the text input, the
 * submit button, a text view and the two grids, one for feedback types and one for photos, in the
 * target's fields, and sends submit-button clicks to onClick. unbind nulls every field set here.
 */
package com.albevel.ybhd.work.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevel.ybhd.R;
import com.albevel.ybhd.view.TitleBar;

public class YiJianFanKuiActivity$$ViewBinder<T extends YiJianFanKuiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.et_input, "field 'etInput'");
    target.etInput = finder.castView(view, R.id.et_input, "field 'etInput'");
    // The button is both a field and a click source, so the same looked-up view receives the
    // listener right after the cast.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    // Clicks are debounced and passed to onClick, which checks the id again before acting.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fdj, "field 'tvFdj'");
    target.tvFdj = finder.castView(view, R.id.tv_fdj, "field 'tvFdj'");
    view = finder.findRequiredView(source, R.id.ry_fklx, "field 'ryFklx'");
    target.ryFklx = finder.castView(view, R.id.ry_fklx, "field 'ryFklx'");
    view = finder.findRequiredView(source, R.id.ry_photo, "field 'ryPhoto'");
    target.ryPhoto = finder.castView(view, R.id.ry_photo, "field 'ryPhoto'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.etInput = null;
    target.btnLogin = null;
    target.tvFdj = null;
    target.ryFklx = null;
    target.ryPhoto = null;
  }
}
