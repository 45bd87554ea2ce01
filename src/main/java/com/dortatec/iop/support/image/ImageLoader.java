/*
 * A singleton that loads images into ImageViews through Glide with fixed placeholder and error
 * drawables. The static block builds two shared RequestOptions sets once. loadImage and
 * loadWithHolder go through loadWithOptions, which chooses between a URL and a local File.
 * loadThumbnail and loadIcon build their requests directly. Each request caches on disk with
 * DiskCacheStrategy.ALL.
 */
package com.dortatec.iop.support.image;

import android.content.Context;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortatec.iop.R;
import com.dortatec.iop.support.file.ResourceUtils;

import java.io.File;

public final class ImageLoader {
    /**
     * instance and INSTANCE both refer to the one loader created in the static block.
     */
    public static final ImageLoader instance;
    /** The name some callers use for instance. */
    public static final ImageLoader INSTANCE;
    /**
     * Uses the default parking drawable as both placeholder and error image; loadImage and
     * loadThumbnail use it.
     */
    private static final RequestOptions parkingPlaceholder;
    /**
     * Shows the holder icon while loading and the default icon on error; loadWithHolder uses it.
     */
    private static final RequestOptions holderOptions;

    private ImageLoader() {
    }

    /**
     * Passes the same drawable as placeholder and error.
     */
    private final RequestOptions buildOptions(int r) {
        return this.buildOptions(r, r);
    }

    private final RequestOptions buildOptions(int placeholderRes, int errorRes) {

        com.bumptech.glide.request.BaseRequestOptions requestOptions = ((RequestOptions) ((RequestOptions) (new RequestOptions()).placeholder(placeholderRes))
                .error(errorRes)).diskCacheStrategy(DiskCacheStrategy.ALL);
        Intrinsics.checkExpressionValueIsNotNull(requestOptions, "RequestOptions()\n       \u2026gy(DiskCacheStrategy.ALL)");
        return (RequestOptions) requestOptions;
    }

    private final void loadWithOptions(Context context, String url, RequestOptions options, ImageView imageView) {
        RequestBuilder requestBuilder;
        // A null url is passed to Glide as is, because new File(null) would throw. A string that
        // is not an http URL is treated as a file path, so "/sdcard/a.jpg" is loaded as new
        // File("/sdcard/a.jpg").
        if (url == null || ResourceUtils.INSTANCE.isHttpUrl(url)) {
            requestBuilder = Glide.with(context).load(url);
        } else {
            requestBuilder = Glide.with(context).load(new File(url));
        }

        requestBuilder.apply((com.bumptech.glide.request.BaseRequestOptions) options).into(imageView);
    }

    public final void loadImage(Context context, String url, ImageView imageView) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        this.loadWithOptions(context, url, parkingPlaceholder, imageView);
    }

    public final void loadThumbnail(Context context, String url, String thumbUrl, ImageView imageView) {

        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        // The thumbnail request loads thumbUrl alongside the main one and is shown until the image
        // at url is ready. Only the main request gets the parking options.
        Glide.with(context).load(url).apply((com.bumptech.glide.request.BaseRequestOptions) parkingPlaceholder).thumbnail(Glide.with(context).load(thumbUrl)).into(imageView);
    }

    public final void loadWithHolder(Context context, String url, ImageView imageView) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        this.loadWithOptions(context, url, holderOptions, imageView);
    }

    public final void loadIcon(Context context, String url, ImageView imageView) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        ((RequestBuilder)((RequestBuilder)Glide.with(context).load(url).error(R.drawable.ic_default_icon)).diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
    }

    static {
        // The loader has to exist before buildOptions can be called on it, so it is created first.
        ImageLoader loader = new ImageLoader();
        instance = loader;
        INSTANCE = loader;
        parkingPlaceholder = loader.buildOptions(R.drawable.ic_default_parking);
        holderOptions = loader.buildOptions(R.drawable.ic_holder_icon, R.drawable.ic_default_icon);
    }
}
