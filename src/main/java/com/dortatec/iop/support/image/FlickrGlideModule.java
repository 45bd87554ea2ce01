package com.dortatec.iop.support.image;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;
import com.bumptech.glide.h_2;
import com.bumptech.glide.integration.okhttp3.b_2;
import com.bumptech.glide.load.c.g_2;
import com.bumptech.glide.load.c.o;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public final class FlickrGlideModule extends com.bumptech.glide.d.a_2 {

    @Override
    public void a(Context context, c_2 glide,
                  h_2 registry) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(glide, "glide");
        Intrinsics.checkParameterIsNotNull(registry, "registry");
        Class modelClass = g_2.class;
        Class streamClass = InputStream.class;
        Call.Factory factory = (Call.Factory) new OkHttpClient.Builder().a(30L, TimeUnit.SECONDS).c(30L, TimeUnit.SECONDS).b(30L, TimeUnit.SECONDS).a();
        registry.b(modelClass, streamClass, (o) new b_2.a_2(factory));
    }

    @Override
    public void a(Context context, d_2 builder) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(builder, "builder");
        super.a(context, builder);
    }

    @Override
    public boolean c() {
        return false;
    }
}
