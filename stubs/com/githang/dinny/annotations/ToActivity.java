// Stand-in for Dinny 0.1.1 (com.githang:dinny, not served): names the activity a protocol method opens.
package com.githang.dinny.annotations;

import android.app.Activity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ToActivity {
    Class<? extends Activity> value();
}
