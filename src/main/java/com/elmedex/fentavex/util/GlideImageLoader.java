/*
 * Banner image loader: any path object is turned into a string, loaded with a placeholder shown
 * meanwhile, and center-cropped to fill the view.
 */
package com.elmedex.fentavex.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elmedex.fentavex.R;
import com.youth.banner.loader.ImageLoader;

/**
 * Shows the banner's images with Glide.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(String.valueOf(path)).placeholder(R.mipmap.icon_default_banner1).centerCrop().into(imageView);
    }
}
