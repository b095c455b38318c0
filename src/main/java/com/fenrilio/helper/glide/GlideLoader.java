/*
 * Singleton wrapper over Glide that picks a Context for each request and loads a URL with one
 * drawable used as both placeholder and error image. It can also apply a bitmap transformation
 * such as CropCircleTransformation.
 */
package com.fenrilio.helper.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

/**
 * 加载网络或本地图片, 占位图同时作为失败图
 */
public class GlideLoader {
    private static final GlideLoader loader = new GlideLoader();

    public static GlideLoader getInstance() {
        return loader;
    }

    /**
     * owner may be a Context, a Fragment or any other object; see request for how the Context is
     * chosen.
     */
    public void get(Object owner, String url, ImageView imageView, int placeholder) {
        request(owner, url, imageView, placeholder).into(imageView);
    }

    @SuppressWarnings("unchecked")
    public void get(Context context, String url, ImageView imageView, int placeholder, Transformation<Bitmap> transformation) {
        // The transformation reshapes the decoded bitmap before it is shown, for example into a
        // circle.
        request(context, url, imageView, placeholder).bitmapTransform(transformation).into(imageView);
    }

    /**
     * Uses the view's own Context as owner, which resolves to the four-argument Object overload.
     */
    public void get(String url, ImageView imageView, int placeholder) {
        get(imageView.getContext(), url, imageView, placeholder);
    }

    /**
     * owner 是 Context 或 Fragment 时用它, 否则用 imageView 的 Context
     */
    private DrawableRequestBuilder<String> request(Object owner, String url, ImageView imageView, int placeholder) {
        Context context = null;
        // A Fragment whose getActivity returns null, as well as any other owner type, falls back
        // to the view's Context below.
        if (owner instanceof Context) {
            context = (Context) owner;
        } else if (owner instanceof Fragment) {
            context = ((Fragment) owner).getActivity();
        }
        if (context == null) {
            context = imageView.getContext();
        }
        // Calling error with the same drawable keeps the placeholder visible when loading fails.
        return Glide.with(context).load(url).placeholder(placeholder).error(placeholder);
    }

}
