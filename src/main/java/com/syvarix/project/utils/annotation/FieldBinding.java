/*
 * Declares a field annotation that holds one int value and can be read through reflection at
 * runtime.
 */
package com.syvarix.project.utils.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldBinding {

    int value();
}
