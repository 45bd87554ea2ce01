package com.dortatec.iop.api.json;

import b.f.b.i;

import com.google.gson.c.a_2;
import com.google.gson.c.b_2;
import com.google.gson.c.c_2;
import com.google.gson.w;
import com.dortatec.iop.api.services.park.objects.Version;

import java.io.IOException;

public final class VersionAdapter extends w {
    /**
     * A Version travels as a plain string. Reading parses it with Version.parse, and writing emits
     * getName().
     */
    public Version read(a_2 reader) throws IOException {
        i.b(reader, "in");
        b_2 token = reader.f();
        if (token != null) {
            switch (token) {
                case NULL:
                    reader.j();
                    return null;
                case STRING:
                    return Version.Companion.parse(reader.h());
            }
        }
        // Only strings and null are accepted, so a numeric version throws.
        throw new IllegalStateException("Expected STRING but was " + token + ' ' + reader.p());
    }

    public void write(c_2 out, Version version) throws IOException {
        i.b(out, "out");
        // A null Version passes null through instead of a name.
        out.b((String) (version != null ? version.getName() : null));
    }

    @Override
    public void a(c_2 out, Object value) {
        try {
            write(out, (Version) value);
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
