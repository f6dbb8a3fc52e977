/*
 * Holds two activity lists from a response: liked comments under the JSON key likedComment and
 * broadcasts under broadCast. Getters and setters expose each list directly.
 */
package com.valvira.tennispalpro.data.recentactivitydata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecentActivityData {

    /**
     * Both lists start null and stay null when their key is missing. Expose only matters when the
     * Gson instance excludes fields that lack it.
     */
    @SerializedName("likedComment")
    @Expose
    private List<RecentActivityLikedComment> recentActivityLikedComment = null;
    @SerializedName("broadCast")
    @Expose
    private List<RecentActivityEncompassingBroadcast> recentActivityEncompassingBroadcast = null;

    public List<RecentActivityLikedComment> getRecentActivityLikedComment() {
        return recentActivityLikedComment;
    }

    public void setRecentActivityLikedComment(List<RecentActivityLikedComment> recentActivityLikedComment) {
        this.recentActivityLikedComment = recentActivityLikedComment;
    }

    public List<RecentActivityEncompassingBroadcast> getRecentActivityEncompassingBroadcast() {
        return recentActivityEncompassingBroadcast;
    }

    public void setRecentActivityEncompassingBroadcast(List<RecentActivityEncompassingBroadcast> recentActivityEncompassingBroadcast) {
        this.recentActivityEncompassingBroadcast = recentActivityEncompassingBroadcast;
    }

}
