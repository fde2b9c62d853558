package com.evdanix.bangcore.http;

/**
 * A ResultObserver (the name some view models use).
 */
public abstract class ApiObserver<T> extends ResultObserver<T> {
}
