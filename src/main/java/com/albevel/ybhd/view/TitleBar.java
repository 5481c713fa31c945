package com.albevel.ybhd.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albevel.ybhd.R;

import app.util.StatusBarUtil;

/**
 * Top bar of every screen: a back control that finishes the screen and a title.
 */
public class TitleBar extends LinearLayout {
    public ImageView ivBack;
    public TextView tvTitle;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Builds the bar afresh from its layout.
     */
    public void init() {
        // Inflating attaches to this view, so clearing first keeps a second init from doubling the
        // children.
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.title_bar, this, true);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_bar_title);
    }

    /**
     * The back control does nothing until this is called, and its listener holds the activity.
     */
    public void setTitle(final Activity activity, String title) {
        tvTitle.setText(title);
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * Only shows the control; its starting visibility comes from the layout.
     */
    public void showBack() {
        ivBack.setVisibility(View.VISIBLE);
    }

    /**
     * Pads the bar's top by the status bar's height, so it sits below the status bar.
     */
    public void setViewPadding(Activity activity) {
        StatusBarUtil.fitTitleBar(activity, this);
    }
}
