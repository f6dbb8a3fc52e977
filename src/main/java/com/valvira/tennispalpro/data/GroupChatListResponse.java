/*
 * Maps a group chat list reply onto Java objects by adding a "details" array to the inherited base
 * response, with each entry becoming one GroupChatItem row. Each row keeps the values as sent and
 * holds a nested "user" object, which feeds the picture and full-name helpers. isBlocked and
 * getBadgeCount1Int turn the string flag and count into a boolean and an int.
 */
package com.valvira.tennispalpro.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GroupChatListResponse extends BaseResponse {
    @SerializedName("details")
    List<GroupChatItem> details = new ArrayList<>();

    public List<GroupChatItem> getDetails() {
        return details;
    }

    public void setDetails(List<GroupChatItem> details) {
        this.details = details;
    }

    /**
     * One chat row. Every field stays a String as received, so flag and number meanings come only
     * from the helper methods below.
     */
    public class GroupChatItem {

        @SerializedName("Groupname")
        private String Groupname;
        @SerializedName("date")
        private String date;
        @SerializedName("cid")
        private String cid;
        @SerializedName("lastChat")
        private String lastChat;
        @SerializedName("badgeCount")
        private String badgeCount;
        @SerializedName("blocked")
        private String blocked;

        @SerializedName("conversion_w_id")
        private String conversion_w_id;
        @SerializedName("username")
        private String username;
          @SerializedName("first_name")
        private String first_name;
        @SerializedName("last_name")
        private String last_name;
        @SerializedName("profilePic")
        private String  profilePic;

        @SerializedName("groupchatid")
        private String groupchatid;

        @SerializedName("userslist")
        private String userslist;

        @SerializedName("user")
        private UserDetails userDetails;

        public String getGroupchatid() {
            return groupchatid;
        }

        public String getConversion_w_id() {
            return conversion_w_id;
        }

        public String getUsername() {
            return username;
        }

        public String getFirst_name() {
            return first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public String getProfilePic() {
            // Reads the photo from the nested "user" object, not from the profilePic field, so a
            // row without "user" throws NullPointerException.
            return getUserDetails().getPhoto();
        }

        public String getUserslist() {
            return userslist;
        }

        public String getGroupname() {
            return Groupname;
        }

        public String getDate() {
            return date;
        }

        public String getLastChat() {
            return lastChat;
        }

        public String getCid() {
            return cid;
        }

        public String getBadgeCount() {
            return badgeCount;
        }

        public String getBlocked() {
            return blocked;
        }



        /**
         * True only for the exact string "1"; "0", null or any other value gives false.
         */
        public boolean isBlocked()
        { return "1".equals(getBlocked());

        }


        public String getFullName(){
            // Joins the nested user's first and last names with one space, e.g. "Ana" and "Lee"
            // give "Ana Lee". A null part prints as "null", and a missing user throws
            // NullPointerException.
            return getUserDetails().getFirstName() + " "+getUserDetails().getLastName();
        }

        public UserDetails getUserDetails() {
            return userDetails;
        }

        /**
         * Parses the badge text, e.g. "5" gives 5. Null, empty, non-numeric or out-of-range text
         * falls into the catch and yields 0.
         */
        public int getBadgeCount1Int() {
            try{
                return Integer.parseInt(badgeCount);
                        }
            catch (Exception e){
                return 0;
                            }
        }

    }
}
