// Stand-in for gson-flatten 0.8.1 (org.itishka.gson-flatten, not served): marks a field whose JSON value sits
// at a nested path, e.g. @Flatten("a::b") reads {"a":{"b":value}}. Needs FlattenTypeAdapterFactory.
package org.itishka.gsonflatten;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Flatten {
    String value();
}
