/*
 * Represents one chat message in a group thread: sender and recipient ids, text, an optional image
 * name, the send time as text, and sender details. getParsedDate turns the time text into a Date
 * on first use and caches it. getPhotoUrl builds the image address from the sender id and image
 * name. typeUI starts at 1 and can be changed after loading.
 */
package com.valvira.tennispalpro.features.new_chat.new_chat_data;

import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.modules.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ReadGroupChatDetails {
    private String cid;
    private String from_userid;
    private String message;
    private String groupid;
    private String chatImage;
    /**
     * The field named Date holds the raw time text. The type in parsedDate still means
     * java.util.Date, since Java keeps field names and type names apart.
     */
    private String Date;
    private UserDetails users;
    private String to_userid;
    /**
     * Each message has its own formatter, marked transient so serialization leaves it out. The
     * pattern expects year-month-day, a space, then 24-hour hours:minutes:seconds.
     */
    transient SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Date parsedDate;
    private Integer typeUI = 1;

    public Integer getTypeUI() {
        return typeUI;
    }

    public void setTypeUI(Integer newState) {
        typeUI = newState;
    }


    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getFromUserid() {
        return from_userid;
    }

    public void setFromUserid(String fromUserid) {
        this.from_userid = fromUserid;
    }

    public String getToUserid() {
        return to_userid;
    }

    public void setToUserid(String toUserid) {
        this.to_userid = toUserid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getChatImage() {
        return chatImage;
    }

    public void setChatImage(String chatImage) {
        this.chatImage = chatImage;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public UserDetails getUsers() {
        return users;
    }

    public void setUsers(UserDetails users) {
        this.users = users;
    }

    /**
     * The first successful parse is cached, so later calls to setDate do not change the result. A
     * parse failure prints the stack trace and returns null, and it leaves the cache empty so the
     * next call tries again.
     */
    public Date getParsedDate() {

        if (parsedDate == null) {
            try {
                parsedDate = simpleDateFormat.parse(this.Date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return parsedDate;
    }

    /**
     * For sender 12 and image a.jpg this yields the API base URL followed by
     * uploaded_images/photos/12/chat/a.jpg.
     */
    public String getPhotoUrl() {
        return Constants.API_BASE_URL + "uploaded_images/photos/" + from_userid + "/chat/" + this.chatImage;
    }
}
