/*
 * Immutable event asking the home view to open a screen, carrying an optional url and an optional
 * goods id that HomeViewBase.onLaunch checks in that order. Equality and hashing use both fields,
 * and either field may be null.
 */
package com.dortatec.iop.home;

import kotlin.jvm.internal.Intrinsics;

public final class LaunchEvent {

    private final String url;
    private final String goodsId;

    public LaunchEvent(String url, String goodsId) {
        this.url = url;
        this.goodsId = goodsId;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getGoodsId() {
        return this.goodsId;
    }

    @Override
    public boolean equals(Object other) {
        boolean equal = true;
        if (this != other) {
            if ((other instanceof LaunchEvent)) {
                LaunchEvent event = (LaunchEvent)other;
                // Intrinsics.areEqual treats two nulls as equal, so two events with null urls and
                // the same goods id match.
                if ((Intrinsics.areEqual((Object) url,(Object) event.getUrl())) && (Intrinsics.areEqual((Object) goodsId,(Object) event.getGoodsId()))){
                } else {
                    equal = false;
                }
            } else {
                equal = false;
            }
        }
        return equal;
    }

    @Override
    public int hashCode() {
        String url = this.url;
        int result = 0;
        if (url != null) {
            result = url.hashCode();
        }
        int urlPart = result * 0x1f;
        String goodsId = this.goodsId;
        result = 0;
        if (goodsId != null) {
            result = goodsId.hashCode();
        }
        return urlPart + result;
    }

    @Override
    public String toString() {
        return "LaunchEvent(url=" + url + ", goodsId=" + goodsId + ")";
    }
}
