/*
 * Assigns OrderDetailActivity's map view, title bar and btn_jd button from the layout, failing
 * with the quoted field name if a required id is absent, and nulls all three on unbind. The
 * button's click listener is set by the activity itself, not here.
 */
package com.albevel.ybhd.work.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.amap.api.maps.MapView;
import com.albevel.ybhd.R;
import com.albevel.ybhd.view.TitleBar;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.btn_jd, "field 'btn_jd'");
    target.btn_jd = finder.castView(view, R.id.btn_jd, "field 'btn_jd'");
  }

  @Override public void unbind(T target) {
    target.mapView = null;
    target.title = null;
    target.btn_jd = null;
  }
}
