// Stand-in for gson-flatten 0.8.1 (org.itishka.gson-flatten, not served): a Gson TypeAdapterFactory for
// classes with @Flatten fields. On read it copies the value at each field's "a::b::c" path of the JSON object
// to the field's own key, then lets the next adapter build the object; on write it moves the field's value
// from its own key back under the path, creating the objects on the way.
package org.itishka.gsonflatten;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FlattenTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        final List<String> names = new ArrayList<>();
        final List<String[]> paths = new ArrayList<>();
        for (Class<?> c = type.getRawType(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Flatten flatten = field.getAnnotation(Flatten.class);
                if (flatten == null) {
                    continue;
                }
                SerializedName serializedName = field.getAnnotation(SerializedName.class);
                names.add(serializedName != null ? serializedName.value()
                        : gson.fieldNamingStrategy().translateName(field));
                paths.add(flatten.value().split("::"));
            }
        }
        if (names.isEmpty()) {
            return null;
        }
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                JsonElement tree = delegate.toJsonTree(value);
                if (tree.isJsonObject()) {
                    JsonObject root = tree.getAsJsonObject();
                    for (int i = 0; i < names.size(); i++) {
                        JsonElement element = root.remove(names.get(i));
                        if (element == null) {
                            continue;
                        }
                        String[] path = paths.get(i);
                        JsonObject parent = root;
                        for (int j = 0; j < path.length - 1; j++) {
                            JsonElement child = parent.get(path[j]);
                            if (child == null || !child.isJsonObject()) {
                                child = new JsonObject();
                                parent.add(path[j], child);
                            }
                            parent = child.getAsJsonObject();
                        }
                        parent.add(path[path.length - 1], element);
                    }
                }
                elementAdapter.write(out, tree);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                JsonElement tree = elementAdapter.read(in);
                if (tree.isJsonObject()) {
                    JsonObject root = tree.getAsJsonObject();
                    for (int i = 0; i < names.size(); i++) {
                        JsonElement element = root;
                        for (String key : paths.get(i)) {
                            element = element != null && element.isJsonObject()
                                    ? element.getAsJsonObject().get(key) : null;
                        }
                        if (element != null) {
                            root.add(names.get(i), element);
                        }
                    }
                }
                return delegate.fromJsonTree(tree);
            }
        };
    }
}
