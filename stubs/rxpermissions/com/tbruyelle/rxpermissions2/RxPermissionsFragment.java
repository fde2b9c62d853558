/*
 * Stand-in for RxPermissions 2's headless Fragment (com.tbruyelle.rxpermissions2), written from this project's
 * callers: asks the system for permissions and hands the answer (all granted or not) to the waiting subscriber.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {
    private static final int REQUEST_CODE = 42;

    private PublishSubject<Boolean> pending;

    /** Asked for before this fragment was added: asked once it is created. */
    private String[] waiting;

    Observable<Boolean> request(String[] permissions) {
        if (pending == null) {
            pending = PublishSubject.create();
            if (isAdded()) {
                requestPermissions(permissions, REQUEST_CODE);
            } else {
                waiting = permissions;
            }
        }
        return pending;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (waiting != null) {
            requestPermissions(waiting, REQUEST_CODE);
            waiting = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        PublishSubject<Boolean> subject = pending;
        pending = null;
        subject.onNext(granted);
        subject.onComplete();
    }
}
