/*
 * Member-less marker for fields; runtime retention keeps it readable by reflection while the app
 * runs.
 */
package com.valrezo.lib.base;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AssistName {
}
