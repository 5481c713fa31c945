/*
 * Binds the ten views of the activity-detail layout to HdDetailActivity's public fields and clears
 * them again. bind looks up each id with findRequiredView and casts the view to the field's
 * declared type. unbind sets the same fields back to null so the activity no longer holds the
 * views.
 */
package com.albevel.ybhd.work.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.albevel.ybhd.R;
import com.albevel.ybhd.view.TitleBar;

public class HdDetailActivity$$ViewBinder<T extends HdDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The quoted text passed with each id names the field in the error raised when that id is
     * missing from the layout or its view has the wrong type, so it should match the field it
     * fills.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_yqr, "field 'tvYqr'");
        target.tvYqr = finder.castView(view, R.id.tv_yqr, "field 'tvYqr'");
        view = finder.findRequiredView(source, R.id.tv_bt, "field 'tvBt'");
        target.tvBt = finder.castView(view, R.id.tv_bt, "field 'tvBt'");
        view = finder.findRequiredView(source, R.id.ry_order, "field 'ry_order'");
        target.ry_order = finder.castView(view, R.id.ry_order, "field 'ry_order'");
        view = finder.findRequiredView(source, R.id.tv_hdsm, "field 'tv_hdsm'");
        target.tv_hdsm = finder.castView(view, R.id.tv_hdsm, "field 'tv_hdsm'");
        view = finder.findRequiredView(source, R.id.tv_wdyqm, "field 'tv_wdyqm'");
        target.tv_wdyqm = finder.castView(view, R.id.tv_wdyqm, "field 'tv_wdyqm'");
        view = finder.findRequiredView(source, R.id.tv_ljyq, "field 'tv_ljyq'");
        target.tv_ljyq = finder.castView(view, R.id.tv_ljyq, "field 'tv_ljyq'");
        view = finder.findRequiredView(source, R.id.iv_yqls, "field 'iv_yqls'");
        target.iv_yqls = finder.castView(view, R.id.iv_yqls, "field 'iv_yqls'");
    }

    /**
     * Clears the same ten fields that bind assigns; a field added to bind needs its own line here
     * too.
     */
    @Override
    public void unbind(T target) {
        target.title = null;
        target.tvType = null;
        target.tvTime = null;
        target.tvYqr = null;
        target.tvBt = null;
        target.ry_order = null;
        target.tv_hdsm = null;
        target.tv_wdyqm = null;
        target.tv_ljyq = null;
        target.iv_yqls = null;
    }
}
