/*
 * Listener for WelcomeBannerHelper's request: onStart receives the Retrofit call, and onSuccsess
 * or onFailure reports the outcome.
 */
package com.example.welcome_banner;

import retrofit2.Call;

public interface BannerCallback<T> {
    void onStart(Call call);
    void onSuccsess(T t);
    void onFailure(Throwable t);
}
