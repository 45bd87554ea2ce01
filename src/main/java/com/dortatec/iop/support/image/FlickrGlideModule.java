package com.dortatec.iop.support.image;

import android.content.Context;

import b.f.b.Intrinsics;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;
import com.bumptech.glide.h_2;
import com.bumptech.glide.integration.okhttp3.b_2;
import com.bumptech.glide.load.c.g_2;
import com.bumptech.glide.load.c.o;

import d.e_2;
import d.x;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public final class FlickrGlideModule extends com.bumptech.glide.d.a_2 {

    @Override
    public void a(Context context, c_2 glide,
                  h_2 registry) {
        Intrinsics.b(context, "context");
        Intrinsics.b(glide, "glide");
        Intrinsics.b(registry, "registry");
        Class modelClass = g_2.class;
        Class streamClass = InputStream.class;
        e_2.a_2 factory = (e_2.a_2) new x.a_2().a(30L, TimeUnit.SECONDS).c(30L, TimeUnit.SECONDS).b(30L, TimeUnit.SECONDS).a();
        registry.b(modelClass, streamClass, (o) new b_2.a_2(factory));
    }

    @Override
    public void a(Context context, d_2 builder) {
        Intrinsics.b(context, "context");
        Intrinsics.b(builder, "builder");
        super.a(context, builder);
    }

    @Override
    public boolean c() {
        return false;
    }
}
