package com.dortatec.iop.support;

import android.content.Context;

import com.dortatec.iop.BuildConfig;

/**
 * Tells whether this copy of the app comes from the official channel: a build flagged official
 * (the flag the update check also follows) and installed under the package it was built for.
 */
public final class ChannelChecker {
    private final Context context;

    public ChannelChecker(Context context) {
        this.context = context;
    }

    public boolean isOfficialChannel() {
        return BuildConfig.IS_OFFICIAL && BuildConfig.APPLICATION_ID.equals(context.getPackageName());
    }
}
