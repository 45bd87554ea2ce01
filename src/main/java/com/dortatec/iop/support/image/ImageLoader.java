package com.dortatec.iop.support.image;

import android.content.Context;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.c_2;
import com.bumptech.glide.f.f_2;
import com.bumptech.glide.i;
import com.bumptech.glide.load.b.j;
import com.dortatec.iop.R;
import com.dortatec.iop.support.file.ResourceUtils;

import java.io.File;

public final class ImageLoader {
    public static final ImageLoader instance;
    private static final f_2 parkingPlaceholder;
    private static final f_2 holderOptions;

    private ImageLoader() {
    }

    private final f_2 buildOptions(int r) {
        return this.buildOptions(r, r);
    }

    private final f_2 buildOptions(int placeholderRes, int errorRes) {

        com.bumptech.glide.f.a_2 requestOptions = ((f_2) ((f_2) (new f_2()).a(placeholderRes))
                .b(errorRes)).a(j.a);
        Intrinsics.checkExpressionValueIsNotNull(requestOptions, "RequestOptions()\n       \u2026gy(DiskCacheStrategy.ALL)");
        return (f_2) requestOptions;
    }

    private final void loadWithOptions(Context context, String url, f_2 options, ImageView imageView) {
        i requestBuilder;
        if (ResourceUtils.INSTANCE.isHttpUrl(url)) {
            requestBuilder = c_2.b(context).a(url);
        } else {
            requestBuilder = c_2.b(context).a(new File(url));
        }

        requestBuilder.a((com.bumptech.glide.f.a_2) options).a(imageView);
    }

    public final void loadImage(Context context, String url, ImageView imageView) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        this.loadWithOptions(context, url, parkingPlaceholder, imageView);
    }

    public final void loadThumbnail(Context context, String url, String thumbUrl, ImageView imageView) {

        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        c_2.b(context).a(url).a((com.bumptech.glide.f.a_2) parkingPlaceholder).a(c_2.b(context).a(thumbUrl)).a(imageView);
    }

    public final void loadWithHolder(Context context, String url, ImageView imageView) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        this.loadWithOptions(context, url, holderOptions, imageView);
    }

    public final void loadIcon(Context context, String url, ImageView imageView) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        ((i)((i)c_2.b(context).a(url).b(R.drawable.ic_default_icon)).a(j.a)).a(imageView);
    }

    static {
        ImageLoader loader = new ImageLoader();
        instance = loader;
        parkingPlaceholder = loader.buildOptions(R.drawable.ic_default_parking);
        holderOptions = loader.buildOptions(R.drawable.ic_holder_icon, R.drawable.ic_default_icon);
    }
}
