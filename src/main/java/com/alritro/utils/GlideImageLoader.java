package com.alritro.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nortatra.kuso.R;

import java.io.File;

/**
 * Glide loads shared by the lists and screens: avatars, landscape covers, plain and local images.
 */
public class GlideImageLoader {

    /**
     * Avatar, cropped to a circle; ic_default_head while loading and on failure.
     */
    public static void loadHeadImage(ImageView imageView, String url) {
        Glide.with(imageView)
                .load(url)
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(R.drawable.ic_default_head)
                        .error(R.drawable.ic_default_head))
                .into(imageView);
    }

    /**
     * Landscape cover or banner; ic_default_hori while loading and on failure.
     */
    public static void loadHoriImage(ImageView imageView, String url) {
        Glide.with(imageView)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_default_hori)
                        .error(R.drawable.ic_default_hori))
                .into(imageView);
    }

    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView)
                .load(url)
                .into(imageView);
    }

    /**
     * Image stored on the device, e.g. a draft's saved cover.
     */
    public static void loadFileImage(ImageView imageView, String path) {
        Glide.with(imageView)
                .load(new File(path))
                .into(imageView);
    }

    /**
     * Glide has no blur transformation of its own, so the image is decoded at a tiny size and the
     * view's filtered scaling up blurs it.
     */
    public static void loadBlurImage(ImageView imageView, String url) {
        Glide.with(imageView)
                .load(url)
                .apply(RequestOptions.overrideOf(24))
                .into(imageView);
    }
}
