/*
 * Plain holder for chat and calendar badge numbers as ints, both 0 until set. It carries no JSON
 * annotations and is filled only through its setters.
 */
package com.valvira.tennispalpro.data;

public class UserBadgeCounts {
    private int chatBadgeCount;
    private int calendarBadgeCount;

    public int getChatBadgeCount() {
        return chatBadgeCount;
    }

    public void setChatBadgeCount(int chatBadgeCount) {
        this.chatBadgeCount = chatBadgeCount;
    }

    public int getCalendarBadgeCount() {
        return calendarBadgeCount;
    }

    public void setCalendarBadgeCount(int calendarBadgeCount) {
        this.calendarBadgeCount = calendarBadgeCount;
    }
}
