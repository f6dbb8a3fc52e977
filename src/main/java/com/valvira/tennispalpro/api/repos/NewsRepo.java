/*
 * Holds one news-list observable from the API client; getObservable builds only while the field is
 * null, and reset calls the builder unconditionally.
 */
package com.valvira.tennispalpro.api.repos;

import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.News;

import java.util.List;

import rx.Observable;

public class NewsRepo {
    private final IApiClient api;
    private Observable<List<News>> newsObserver;

    public NewsRepo(IApiClient api) {
        this.api = api;
    }

    private void buildObservable() {
    }

    public Observable<List<News>> getObservable()  {
        if (newsObserver == null) {
            buildObservable();
        }
        return newsObserver;
    }

    public void reset() {
        buildObservable();
    }
}
