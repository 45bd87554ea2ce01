/*
 * Single entry point to the LiteOrm database, plus an in-memory park list cache. The LiteOrm is
 * created on first access, so the database opens only when a query, save or delete first needs it.
 * cachedParks is a plain static field and is never written to the database.
 */
package com.dortatec.iop.database;

import kotlin.collections.CollectionsKt;
import kotlin.Lazy;
import kotlin.LazyKt;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.dortatec.iop.api.services.user.objects.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class DatabaseManager {

    public static final DatabaseManager instance = new DatabaseManager();
    /**
     * Same object as instance, under a second name.
     */
    public static final DatabaseManager INSTANCE = instance;
    /**
     * Every database call below goes through liteOrmHolder.getValue(), which is built from
     * LiteOrmFactory.
     */
    private static final Lazy liteOrmHolder = LazyKt.lazy((kotlin.jvm.functions.Function0) LiteOrmFactory.instance);
    /**
     * Null until setCachedParks is called. It then holds whatever list reference the caller
     * passed.
     */
    private static List<? extends User.ParkInfo> cachedParks;

    private DatabaseManager() {
    }

    /**
     * 查询第一条
     */
    public final <T> T queryFirst(Class<T> cls, String condition, Object value) {
        // The condition text is joined into the where clause as "condition=?", so it must be a
        // column name. Only value is bound as an argument.
        ArrayList list = ((LiteOrm) liteOrmHolder.getValue()).query(new QueryBuilder<T>(cls).where(condition + "=?", value));
        // Returns null when no row matches.
        return (T) CollectionsKt.firstOrNull((List) list);
    }


    public final List<User.ParkInfo> getCachedParks() {
        return (List<User.ParkInfo>) cachedParks;
    }

    public final <T> void deleteAll2(Class<T> cls) {
        ((LiteOrm) liteOrmHolder.getValue()).deleteAll(cls);
    }

    public final <T> void save2(T t) {
        ((LiteOrm) liteOrmHolder.getValue()).save(t);
    }

    public final void setCachedParks(List<? extends User.ParkInfo> c) {
        cachedParks = c;
    }

    /**
     * Deletes every row of cls, then inserts the list, so afterwards the table holds just these
     * rows.
     */
    public final <T> void replaceAll(List<? extends T> list, Class<T> cls) {
        ((LiteOrm) liteOrmHolder.getValue()).deleteAll(cls);
        ((LiteOrm) liteOrmHolder.getValue()).insert((Collection) list);
    }

    public final <T> ArrayList<T> queryAll(Class<T> cls) {
        ArrayList list = ((LiteOrm) liteOrmHolder.getValue()).query(cls);
        return list;
    }

}
