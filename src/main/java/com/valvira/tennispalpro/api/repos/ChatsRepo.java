/*
 * Holds one group-chat-list observable for a user, plus a UserDetails field that
 * ChatsRepo_MembersInjector fills. getObservable calls the builder only while the field is null,
 * and reset calls it every time.
 */
package com.valvira.tennispalpro.api.repos;

import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.GroupChatListResponse;
import com.valvira.tennispalpro.data.UserDetails;

import javax.inject.Inject;

import rx.Observable;

public class ChatsRepo {

    @Inject
    UserDetails user;

    private final ISecureClient api;
    private Observable<GroupChatListResponse> observer;

    public ChatsRepo( ISecureClient api) {
        this.api = api;
    }

    /**
     * Once the field is set, the arguments are ignored and the cached value comes back for any
     * email or id.
     */
    public Observable<GroupChatListResponse> getObservable(String email, String userId)  {
        if (observer == null) {
            buildObservable(email, userId);
        }
        return observer;
    }

    public void reset(String email, String userId) {
        buildObservable(email, userId);
    }

    private void buildObservable(String email, String userId){
    }
}
