/*
 * Configures Glide so that GlideUrl models are fetched as InputStreams through an OkHttp client
 * with 30-second connect, write and read timeouts. registerComponents installs that loader in
 * place of Glide's own. applyOptions keeps the default options. Manifest parsing is switched off,
 * so Glide does not look for modules declared in the manifest as well.
 */
package com.dortatec.iop.support.image;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public final class FlickrGlideModule extends com.bumptech.glide.module.AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide,
                  Registry registry) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(glide, "glide");
        Intrinsics.checkParameterIsNotNull(registry, "registry");
        Class modelClass = GlideUrl.class;
        Class streamClass = InputStream.class;
        // The client is cast to Call.Factory because OkHttpUrlLoader.Factory takes that type, and
        // each of the three timeouts is 30 seconds.
        Call.Factory factory = (Call.Factory) new OkHttpClient.Builder().connectTimeout(30L, TimeUnit.SECONDS).writeTimeout(30L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).build();
        // replace, unlike append, removes the loaders already registered for GlideUrl to
        // InputStream, so this OkHttp loader is the one Glide picks.
        registry.replace(modelClass, streamClass, (ModelLoaderFactory) new OkHttpUrlLoader.Factory(factory));
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(builder, "builder");
        super.applyOptions(context, builder);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false keeps Glide from also loading GlideModules listed in the manifest, so
        // components are registered only from here.
        return false;
    }
}
