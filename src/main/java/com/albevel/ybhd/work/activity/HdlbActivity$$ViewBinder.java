/*
 * Binds the activity-list screen's title bar, refresh layout and two RecyclerViews to
 * HdlbActivity's fields, and nulls them on unbind.
 */
package com.albevel.ybhd.work.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.albevel.ybhd.R;
import com.albevel.ybhd.view.TitleBar;

public class HdlbActivity$$ViewBinder<T extends HdlbActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each id is looked up and cast to its field's type; a missing id or a wrong view type fails
     * here, naming the quoted field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.ry_order, "field 'ryOrder'");
        target.ryOrder = finder.castView(view, R.id.ry_order, "field 'ryOrder'");
        view = finder.findRequiredView(source, R.id.srl_order_list, "field 'srlOrderList'");
        target.srlOrderList = finder.castView(view, R.id.srl_order_list, "field 'srlOrderList'");
        view = finder.findRequiredView(source, R.id.ry_wx_order, "field 'ryWxOrder'");
        target.ryWxOrder = finder.castView(view, R.id.ry_wx_order, "field 'ryWxOrder'");
    }

    /**
     * Nulls the same four fields that bind assigned.
     */
    @Override
    public void unbind(T target) {
        target.title = null;
        target.ryOrder = null;
        target.srlOrderList = null;
        target.ryWxOrder = null;
    }
}
