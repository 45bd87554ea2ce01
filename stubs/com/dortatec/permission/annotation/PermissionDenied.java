// Stand-in for the maker's runtime-permission library (com.dortatec.permission), which no registry serves: marks the method run on a denial.
package com.dortatec.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an activity method that runs when a permission of the request was denied (and no
 * never-ask-again method applies). The method takes no parameter or one int
 * (the request code). It applies to the request codes in value and requestCode; with neither
 * given it applies to every request code that has no method of its own.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionDenied {
    int[] value() default {};

    int requestCode() default -1;
}
