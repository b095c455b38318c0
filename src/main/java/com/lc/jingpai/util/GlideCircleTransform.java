/*
 * Provides the circular avatar crop under this name. It passes the Context straight to
 * CropCircleTransformation and adds nothing.
 */
package com.lc.jingpai.util;

import android.content.Context;

import com.fenrilio.helper.glide.transformations.CropCircleTransformation;

/**
 * 圆形头像, the same crop as CropCircleTransformation.
 */
public class GlideCircleTransform extends CropCircleTransformation {

    public GlideCircleTransform(Context context) {
        super(context);
    }
}
