/*
 * Connects HomeActivity to its layout: bind looks up each view by id, stores it in the matching
 * activity field and attaches click listeners, and unbind clears those fields. Every click
 * listener forwards to the single target.onClick, which tells the views apart by id. bind must run
 * after the activity's layout has been set, because each lookup is required and fails when the id
 * is not in the view hierarchy being searched. A view can have a field, a click listener, or both.
 */
package com.albevel.ybhd.work.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.navigation.NavigationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.albevel.ybhd.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * finder searches source for each id. findRequiredView fails when an id is missing, and the
     * quoted description names the field or method that needed it, for the error message. castView
     * then converts the view to the field's declared type.
     */
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_title, "field 'll_title'");
        target.ll_title = finder.castView(view, R.id.ll_title, "field 'll_title'");
        view = finder.findRequiredView(source, R.id.ry_order, "field 'ryOrder'");
        target.ryOrder = finder.castView(view, R.id.ry_order, "field 'ryOrder'");
        view = finder.findRequiredView(source, R.id.menu, "field 'menu'");
        target.menu = finder.castView(view, R.id.menu, "field 'menu'");
        view = finder.findRequiredView(source, R.id.drawerlayout, "field 'drawerlayout'");
        target.drawerlayout = finder.castView(view, R.id.drawerlayout, "field 'drawerlayout'");
        // A view that needs both a field and a listener is looked up once. The same view object is
        // assigned to the field and then given the listener.
        view = finder.findRequiredView(source, R.id.tv_tddt, "field 'tv_tddt' and method 'onClick'");
        target.tv_tddt = finder.castView(view, R.id.tv_tddt, "field 'tv_tddt'");
        // DebouncingOnClickListener drops a repeated click that arrives before its re-enable
        // runnable has run, so a fast double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_rldt, "field 'tv_rldt' and method 'onClick'");
        target.tv_rldt = finder.castView(view, R.id.tv_rldt, "field 'tv_rldt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_head2, "field 'iv_head2'");
        target.iv_head2 = finder.castView(view, R.id.iv_head2, "field 'iv_head2'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        // Field names need not match ids. btnCarState is bound to tv_driverTitle and btnContent to
        // tv_sydxd, so a search by field name will not find these ids.
        view = finder.findRequiredView(source, R.id.tv_driverTitle, "field 'btnCarState' and method 'onClick'");
        target.btnCarState = finder.castView(view, R.id.tv_driverTitle, "field 'btnCarState'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_sydxd, "field 'btnContent' and method 'onClick'");
        target.btnContent = finder.castView(view, R.id.tv_sydxd, "field 'btnContent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.srl_order_list, "field 'srl_order_list'");
        target.srl_order_list = finder.castView(view, R.id.srl_order_list, "field 'srl_order_list'");
        // From here on the bindings are listener only. No field keeps these views, so unbind has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.iv_fx, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_sao, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_orderHall, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_powerCheck, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_bindCar, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_information, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_modifyPhone, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_modifyPwd, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_person, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_command, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_noticeCenter, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_scan, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_outLogin, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the eleven view fields are set to null. The click listeners stay attached to their
     * views and still point at the target.
     */
    public void unbind(T target) {
        target.ll_title = null;
        target.ryOrder = null;
        target.menu = null;
        target.drawerlayout = null;
        target.tv_tddt = null;
        target.tv_rldt = null;
        target.iv_head2 = null;
        target.tv_name = null;
        target.btnCarState = null;
        target.btnContent = null;
        target.srl_order_list = null;
    }
}
