package com.telvoro.fitness.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a click method as one whose repeated clicks should be filtered. The filter itself was woven
 * into the listener classes that use ClickFilterHook; nothing reads this marker at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ClickFilter {
}
