/*
 * A Runnable that writes a captured batch of log lines to OkHttp's platform logger at level 5, one
 * call per line in list order. LogInterceptor runs it on its background executor.
 */
package com.dortatec.iop.api.log;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.internal.platform.Platform;

import java.util.List;

final class FlushTask implements Runnable {
    final List list;

    FlushTask(List list) {
        this.list = list;
    }

    @Override
    public final void run() {
        List list = this.list;
        Intrinsics.checkExpressionValueIsNotNull(list, "list");
        for (String str : (Iterable<String>) list) {
            Platform.get().log(5, str, (Throwable) null);
        }
    }
}
