/*
 * GridLayoutManager that sizes the RecyclerView from its children instead of the parent's bounds.
 * onMeasure measures each item through measureChild, which fills the shared childDimensions array
 * with width and height including margins. It adds one item's size per row or column, and a
 * dimension whose spec is EXACTLY takes the parent's size instead. childDimensions needs at least
 * two slots and recyclerState must be set before measuring.
 */
package com.albevel.ybhd.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullyGridLayoutManager extends GridLayoutManager {

    public int[] childDimensions;
    public RecyclerView.State recyclerState;

    protected FullyGridLayoutManager() {
        super(null, 1);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;

        int count = getItemCount();
        int span = getSpanCount();
        // Example, vertical with 5 items and span 2: rows begin at i = 0, 2 and 4, so height is
        // three item heights and width is item 0's width.
        for (int i = 0; i < count; i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childDimensions);

            if (getOrientation() == HORIZONTAL) {
                if (i % span == 0) {
                    width = width + childDimensions[0];
                }
                if (i == 0) {
                    height = childDimensions[1];
                }
            } else {
                if (i % span == 0) {
                    height = height + childDimensions[1];
                }
                if (i == 0) {
                    width = childDimensions[0];
                }
            }

        }


        // AT_MOST and UNSPECIFIED keep the summed size, which is not capped at widthSize or
        // heightSize.
        if (widthMode == View.MeasureSpec.EXACTLY) {


            width = widthSize;
        }


        if (heightMode == View.MeasureSpec.EXACTLY) {

            height = heightSize;

        }


        setMeasuredDimension(width, height);
    }

    public final void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        final int count = recyclerState.getItemCount();
        // For a position at or past the item count the array keeps the previous child's values,
        // which onMeasure then adds again.
        if (position < count) {
            try {
                View view = recycler.getViewForPosition(0);
                if (view != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

                    final int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
                    final int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    // Returns the measured view to the recycler so layout can reuse it.
                    recycler.recycleView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
