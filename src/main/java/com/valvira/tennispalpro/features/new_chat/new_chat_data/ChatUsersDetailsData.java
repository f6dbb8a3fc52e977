/*
 * Holds one chat group's summary: group id, last message and its image, badge count, a users list,
 * and two comma-separated id strings for inactive and hidden members. isRemoved and isHidden run
 * the same membership test on those two strings. Only the users list and the last-chat image have
 * setters.
 */
package com.valvira.tennispalpro.features.new_chat.new_chat_data;

import com.valvira.tennispalpro.data.UserDetails;

import java.util.List;

import org.apache.commons.lang.ArrayUtils;

public class ChatUsersDetailsData {
    private String groupid;
    private String userslist;
    private String lastchat;
    private String badgecount;
    private String lastchatimage;
    private String inactiveusers;
    private String hiddenusers;
    private List<UserDetails> users;

    public List<UserDetails> getUsers() {
        return this.users;
    }

    public void setUsers(List<UserDetails> users) {
        this.users = users;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getUserslist() {
        return userslist;
    }

    public String getLastchat() {
        return lastchat;
    }

    public String getBadgecount() {
        return badgecount;
    }

    public String getLastchatimage() {
        return lastchatimage;
    }

    public void setLastchatimage(String lastchatimage) {
        this.lastchatimage = lastchatimage;
    }

    public String getInactiveusers() {
        return inactiveusers;
    }

    public String getHiddenusers() {
        return hiddenusers;
    }

    /**
     * Looks up id among the inactive ids. The string is searched only when it ends in a comma,
     * which is dropped before splitting: "3,17," becomes "3,17", then ["3","17"]. So "17" gives
     * true, and "1" gives false because whole tokens are compared. A null or empty value, or one
     * without the trailing comma, gives false.
     */
    public boolean isRemoved(String id) {
        String in = getInactiveusers();

        if (in != null && in.length() > 0) {
            if (in.charAt(in.length() - 1) == ',') {
                return ArrayUtils
                        .contains(in.substring(0, in.length() - 1).split(
                                ","), id);
            }
        }

        return false;
    }

    /**
     * Same trailing-comma test as isRemoved, applied to the hidden ids.
     */
    public boolean isHidden(String id) {
        String in = getHiddenusers();

        if (in != null && in.length() > 0) {
            if (in.charAt(in.length() - 1) == ',') {
                return ArrayUtils
                        .contains(in.substring(0, in.length() - 1).split(
                                ","), id);
            }
        }

        return false;
    }
}
