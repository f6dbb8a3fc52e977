package com.valvira.tennispalpro.api;

import rx.Subscriber;

/**
 * Brackets a request with the listener's loading callbacks: onLoadingStarted when the
 * subscription starts, onLoadingFinished when it completes or fails. The listener may be null.
 * onNext does nothing here; subclasses override it to use the result.
 */
public class LoadingSubscriber<T> extends Subscriber<T> {

    private final LoadingListener loadingListener;

    public LoadingSubscriber(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (loadingListener != null) {
            loadingListener.onLoadingStarted();
        }
    }

    @Override
    public void onCompleted() {
        if (loadingListener != null) {
            loadingListener.onLoadingFinished();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (loadingListener != null) {
            loadingListener.onLoadingFinished();
        }
    }

    @Override
    public void onNext(T t) {
    }
}
