package com.evdanix.bangcore.http;

/**
 * A ResultObserver (the name some view models use).
 */
public abstract class ResultSubscriber<T> extends ResultObserver<T> {
}
