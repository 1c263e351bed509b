/*
 * Marks fields with an optional string value, kept at runtime so it can be read through
 * reflection.
 */
package com.caltatra.utils.dialog;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface NameField {
    String value() default "";
}
