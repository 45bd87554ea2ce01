package com.dortatec.iop.api.json;

import b.f.b.i;

import com.google.gson.c.a_2;
import com.google.gson.c.b_2;
import com.google.gson.c.c_2;
import com.google.gson.w;

import java.io.IOException;

/**
 * 处理值可能为String或Integer的情况。
 */
public final class BooleanAdapter extends w {
    /**
     * Accepts booleans, numbers and strings. Any non-zero number is true, and a string is true
     * only for "1" or a case-insensitive "true".
     */
    public Boolean read(a_2 reader) throws IOException {
        i.b(reader, "in");
        b_2 token = reader.f();
        if (token != null) {
            switch (token) {
                case NULL:
                    reader.j();
                    return null;
                case BOOLEAN:
                    return (Boolean) reader.i();
                case NUMBER:
                    return reader.m() != 0;
                case STRING:
                    // For example, the string "0" or "yes" reads as false.
                    String value = reader.h();
                    return i.a("1", (Object) value) || Boolean.parseBoolean(value);
            }
        }
        // Any other token, such as an array or an object, throws.
        throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + token + ' ' + reader.p());
    }

    public void write(c_2 out, Boolean bool) throws IOException {
        i.b(out, "out");
        out.a(bool);
    }

    @Override
    public void a(c_2 out, Object value) {
        try {
            write(out, (Boolean) value);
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
