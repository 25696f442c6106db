package com.peldavik.base.ui.view.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Puts a banner image into its view; the banner's user says how (Glide, a cache ...).
 */
public abstract class ImageLoader {

    /** Shows the image at path (whatever the banner was given: a URL, a resource ...). */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view of one page; a centre-cropped ImageView unless overridden. */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
