/*
 * Runtime-retained field annotation carrying one int, readable by reflection while the app runs.
 */
package com.fendatia.musicgo.utils.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectId {
    int value();
}
