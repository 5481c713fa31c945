/*
 * Connects DaoHangActivity's four annotated view fields and its click handler to the inflated
 * layout. bind must run before the activity uses these fields, and unbind clears them again.
 */
package com.albevel.ybhd.work.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.MapView;
import com.amap.api.navi.AMapNaviView;
import com.albevel.ybhd.R;
import com.albevel.ybhd.view.SlideView;
import com.albevel.ybhd.view.TitleBar;

public class DaoHangActivity$$ViewBinder<T extends DaoHangActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each view is looked up by id and cast to its field's type, and the description string names
    // the field or method in the error raised when the view is missing.
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TitleBar) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = (AMapNaviView) finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.map_view, "field 'map_view'");
    target.map_view = (MapView) finder.castView(view, R.id.map_view, "field 'map_view'");
    view = finder.findRequiredView(source, R.id.slideview, "field 'slideview'");
    target.slideview = (SlideView) finder.castView(view, R.id.slideview, "field 'slideview'");
    view = finder.findRequiredView(source, R.id.tv_call_kf, "method 'onClick'");
    // Debouncing drops a click that follows another too quickly, so a rapid double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener stays on its view.
    target.title = null;
    target.mapView = null;
    target.map_view = null;
    target.slideview = null;
  }
}
