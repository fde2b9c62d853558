/*
 * Stand-in for Lancet's @TargetClass (me.ele.lancet.base.annotations), written from this project's callers:
 * annotation only (Lancet's weaver doesn't run in this build). The class a hook method is woven into.
 */
package me.ele.lancet.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import me.ele.lancet.base.Scope;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface TargetClass {
    String value();

    Scope scope() default Scope.SELF;
}
