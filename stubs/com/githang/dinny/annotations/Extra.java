// Stand-in for Dinny 0.1.1 (com.githang:dinny, not served): the Intent extra key of a protocol method parameter.
package com.githang.dinny.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Extra {
    String value() default "";
}
