/*
 * Keeps the dispatcher lookup as a replaying observable. The first getObservable builds it, and
 * reset replaces it, so the next subscriber triggers a new request while holders of the old one
 * keep its replayed result.
 */
package com.valvira.tennispalpro.api.repos;

import com.valvira.tennispalpro.api.IDispatcherClient;
import com.valvira.tennispalpro.data.DispatcherResponse;

import rx.Observable;

public class DispatcherRepo {

    private final IDispatcherClient api;
    private Observable<DispatcherResponse> dispatcherObserver;

    public DispatcherRepo(IDispatcherClient api) {
        this.api = api;
    }

    private void buildObservable() {
        // cache() makes the request run once, on first subscription, and replays the same
        // emissions to every later subscriber; all four arguments are fixed literals.
        dispatcherObserver = api.getBaseUrl("YOUR_DISPATCHER_KEY", "TPC", "2.1.7", "android").cache();
    }

    public Observable<DispatcherResponse> getObservable()  {
        if (dispatcherObserver == null) {
            buildObservable();
        }
        return dispatcherObserver;
    }

    public void reset() {
        buildObservable();
    }
}
