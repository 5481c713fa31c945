package com.albevel.ybhd.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.albevel.ybhd.R;

/**
 * The overlay shown over other apps while this one is in the background.
 */
public class MyFloatView extends LinearLayout {

    public MyFloatView(Context context) {
        super(context);
        // attachToRoot is true, so the layout's views become children of this view.
        LayoutInflater.from(context).inflate(R.layout.my_float_view, this, true);
    }
}
