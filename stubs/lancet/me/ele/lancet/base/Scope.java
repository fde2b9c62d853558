/*
 * Stand-in for Lancet's Scope (me.ele.lancet.base), written from this project's callers. Lancet is a compile-time
 * weaver (a Gradle plug-in) that this build doesn't run: the hook classes compile, and nothing weaves them in.
 * Which classes a hook targets: the named class only, its direct subclasses, or all its subclasses.
 */
package me.ele.lancet.base;

public enum Scope {
    SELF, DIRECT, ALL, LEAF
}
