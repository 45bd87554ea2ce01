package com.dortatec.iop.api.log;

import b.f.b.i;

import d.a.g.f_2;

import java.util.List;

final class FlushTask implements Runnable {
    final List list;

    FlushTask(List list) {
        this.list = list;
    }

    @Override
    public final void run() {
        List list = this.list;
        i.a(list, "list");
        // Lines go out in the order they were logged during the call.
        for (String str : (Iterable<String>) list) {
            f_2.c().a(5, str, (Throwable) null);
        }
    }
}
