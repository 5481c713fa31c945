/*
 * Grid of photo slots: an item with a non-empty photoType loads its image path, and an empty
 * photoType shows the add-photo placeholder.
 */
package com.albevel.ybhd.work.adapter;

import android.content.Context;
import android.widget.ImageView;

import app.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albevel.ybhd.R;
import com.albevel.ybhd.work.bean.PhotoBean;

public class ItemPhotoAdapter extends BaseQuickAdapter<PhotoBean, BaseViewHolder> {

    private Context context;
    public ItemPhotoAdapter(Context context) {
        super(R.layout.item_photo);
        this.context=context;
    }

    @Override
    public void convert(BaseViewHolder helper, PhotoBean item) {

        ImageView ivphoto = helper.getView(R.id.iv_photo);

        if (!item.getPhotoType().equals("")) {
            ImageLoader.loadImage(context, item.getImgPath(), ivphoto);
        } else {
            ivphoto.setImageResource(R.drawable.ic_add_photo);
        }

    }
}
