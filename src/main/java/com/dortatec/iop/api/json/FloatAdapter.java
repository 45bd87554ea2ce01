package com.dortatec.iop.api.json;

import b.f.b.i;

import com.google.gson.c.a_2;
import com.google.gson.c.b_2;
import com.google.gson.c.c_2;
import com.google.gson.w;
import com.dortatec.iop.support.AndroidExtensionsKt;

import java.io.IOException;

/**
 * 处理值可能为String的情况。
 */
public final class FloatAdapter extends w {
    /**
     * A JSON null becomes 0.0f, not null, unlike the other adapters here. Strings are converted
     * through toFloat.
     */
    public Float read(a_2 reader) throws IOException {
        i.b(reader, "in");
        b_2 token = reader.f();
        if (token != null) {
            switch (token) {
                case NULL:
                    reader.j();
                    return Float.valueOf(0.0f);
                case NUMBER:
                    // Numbers are narrowed to float, so any precision beyond float is lost.
                    return Float.valueOf((float) reader.k());
                case STRING:
                    String value = reader.h();
                    i.a((Object) value, "`in`.nextString()");
                    return AndroidExtensionsKt.toFloat(value);
            }
        }
        // Booleans, arrays and objects throw.
        throw new IllegalStateException("Expected NUMBER but was " + token + ' ' + reader.p());
    }

    public void write(c_2 out, Float f) throws IOException {
        i.b(out, "out");
        out.a((Number) f);
    }

    @Override
    public void a(c_2 out, Object value) {
        try {
            write(out, (Float) value);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public Object b(a_2 reader) {
        try {
            return read(reader);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
