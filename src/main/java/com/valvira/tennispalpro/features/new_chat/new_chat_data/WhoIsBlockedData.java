/*
 * Records one block: an entry id, the blocking user's id, the blocked user's id and the time, all
 * kept as strings.
 */
package com.valvira.tennispalpro.features.new_chat.new_chat_data;

public class WhoIsBlockedData {
    private String id;
    private String blockerid;
    private String abuserid;
    /**
     * Keeps the underscore name while its accessors are named getDateTime and setDateTime.
     */
    private String date_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBlockerid() {
        return blockerid;
    }

    public void setBlockerid(String blockerid) {
        this.blockerid = blockerid;
    }

    public String getAbuserid() {
        return abuserid;
    }

    public void setAbuserid(String abuserid) {
        this.abuserid = abuserid;
    }

    public String getDateTime() {
        return date_time;
    }

    public void setDateTime(String date_time) {
        this.date_time = date_time;
    }
}
