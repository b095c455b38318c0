/*
 * Gives ConvenientBanner one page view per holder: createView makes a center-cropped ImageView
 * kept in a field, and UpdateUI, which relies on that field being set first, labels it with the
 * banner's name and loads its image through GlideLoader with a placeholder.
 */
package com.lc.jingpai.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.lc.jingpai.R;
import com.lc.jingpai.model.Banner;
import com.fenrilio.helper.glide.GlideLoader;

/**
 * One page of a ConvenientBanner: the banner's image.
 */
public class NetworkImageHolderView implements Holder<Banner> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, Banner data) {
        imageView.setContentDescription(data.getName());
        GlideLoader.getInstance().get(context, data.getImg(), imageView, R.mipmap.zhanw1);
    }
}
