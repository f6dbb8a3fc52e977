/*
 * Callback pair signalling when a load starts and finishes.
 */
package com.valvira.tennispalpro.api;

public interface LoadingListener {

    void onLoadingStarted();

    void onLoadingFinished();
}
