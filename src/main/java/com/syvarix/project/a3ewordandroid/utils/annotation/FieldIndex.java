/*
 * Runtime-visible annotation that attaches an integer index to a field, so the index can be read
 * back through reflection.
 */
package com.syvarix.project.a3ewordandroid.utils.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldIndex {
    int index();
}
