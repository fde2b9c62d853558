/*
 * Stand-in for xUtils 2's (lidroid) Selector (com.lidroid.xutils.db.sqlite), written from this project's callers:
 * a query of all rows of an entity's table.
 */
package com.lidroid.xutils.db.sqlite;

public class Selector {
    private final Class<?> entityType;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Class<?> getEntityType() {
        return entityType;
    }
}
