/*
 * Holds the most recently loaded in-part cache for the whole process. The value sits in a static
 * field, so every caller going through INSTANCE reads and writes the same object, and it stays
 * null until something sets it.
 */
package com.dortatec.iop.profile.inpart.create.weixin;

import com.dortatec.iop.api.services.goods.objects.InPartCacheVO;

public final class InPartCacheHolder {

    private static InPartCacheVO inPartCache;

    public static final InPartCacheHolder INSTANCE = new InPartCacheHolder();

    private InPartCacheHolder() {
    }

    public final InPartCacheVO getInPartCache() {
        return inPartCache;
    }

    public final void setInPartCache(InPartCacheVO cache) {
        inPartCache = cache;
    }
}
