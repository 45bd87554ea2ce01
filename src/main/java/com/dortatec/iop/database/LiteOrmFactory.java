/*
 * A Kotlin zero-argument function that DatabaseManager hands to LazyKt.lazy. Invoking it opens the
 * cascade LiteOrm database "liteorm.db" with the application's global context and with debug
 * logging off.
 */
package com.dortatec.iop.database;

import android.content.Context;

import kotlin.jvm.internal.Lambda;

import com.litesuits.orm.LiteOrm;
import com.dortatec.iop.IopApplication;

final class LiteOrmFactory extends Lambda implements kotlin.jvm.functions.Function0 {

    public static final LiteOrmFactory instance = new LiteOrmFactory();

    public final LiteOrm createOrm() {
        LiteOrm orm = LiteOrm.newCascadeInstance((Context) IopApplication.Companion.getGlobal(), "liteorm.db");
        orm.setDebugged(false);
        return orm;
    }

    LiteOrmFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createOrm();
    }
}
