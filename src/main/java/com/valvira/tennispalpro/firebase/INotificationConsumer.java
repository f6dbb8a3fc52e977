package com.valvira.tennispalpro.firebase;

import com.valvira.tennispalpro.data.Notification;

public interface INotificationConsumer {
    /**
     * @param notification received
     * @return true to halt propagation to the queue
     */
    boolean notificationReceived(Notification notification, boolean broadcast);
    /**
     * Higher values are offered a notification first (NotificationQueue sorts descending).
     */
    int priority();
}
