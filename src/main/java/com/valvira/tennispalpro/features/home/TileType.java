package com.valvira.tennispalpro.features.home;

/**
 * One dashboard tile: the kind of figure it shows (totalStudentCount, unreadChatCount, calendar,
 * allTimeRevenue, pendingAnalysisCount) and the figure as the server sent it.
 */
public class TileType {
    private String type;
    private String value;

    public TileType(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
