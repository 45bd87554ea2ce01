// Stand-in for LiteOrm 1.9.2 (com.litesuits:lite-orm, not served): conflict clause of the field's column
// (the callers also put it on constructor parameters, where it has no effect).
package com.litesuits.orm.db.annotation;

import com.litesuits.orm.db.enums.Strategy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.PARAMETER})
public @interface Conflict {
    Strategy value();
}
