/*
 * Stand-in for xUtils 2's (lidroid) DbException (com.lidroid.xutils.exception), written from this project's callers:
 * a failed database call of DbUtils.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause);
    }
}
