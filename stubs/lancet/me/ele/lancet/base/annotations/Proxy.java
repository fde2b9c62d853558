/*
 * Stand-in for Lancet's @Proxy (me.ele.lancet.base.annotations), written from this project's callers: annotation
 * only (Lancet's weaver doesn't run in this build). The method whose calls the hook takes over.
 */
package me.ele.lancet.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Proxy {
    String value();
}
