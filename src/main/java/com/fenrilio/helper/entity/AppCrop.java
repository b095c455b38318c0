/*
 * Flag holder with a chaining setter, telling AppV4PictureActivity whether to square-crop a picked
 * image; it defaults to false.
 */
package com.fenrilio.helper.entity;

/**
 * 选图后是否裁剪
 */
public class AppCrop {
    private boolean crop;

    public AppCrop setCrop(boolean crop) {
        this.crop = crop;
        return this;
    }

    public boolean isCrop() {
        return crop;
    }

}
