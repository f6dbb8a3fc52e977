/*
 * Keeps registered notification consumers in descending priority order and offers each incoming
 * notification to them in that order until one claims it. The SortedList callback supplies only
 * ordering and identity, since no view observes the list. broadcast reports whether any consumer
 * took the notification.
 */
package com.valvira.tennispalpro.firebase;

import androidx.recyclerview.widget.SortedList;

import com.valvira.tennispalpro.data.Notification;

public class NotificationQueue {
    public @interface NotificationPriority {}
    public static final int PRIORITY_LOW = 1;
    public static final int PRIORITY_MED = 2;
    public static final int PRIORITY_HIGH = 3;

    SortedList<INotificationConsumer> consumers = new SortedList<>(INotificationConsumer.class, new SortedList.Callback<INotificationConsumer>() {
        @Override
        public void onInserted(int position, int count) {

        }

        @Override
        public void onRemoved(int position, int count) {

        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {

        }

        @Override
        public void onChanged(int position, int count) {

        }

        @Override
        public int compare(INotificationConsumer o1, INotificationConsumer o2) {
            // Higher priority sorts first: comparing LOW (1) with HIGH (3) gives 3-1=2, which
            // places HIGH ahead, and equal priorities compare as 0.
            return o2.priority()-o1.priority();
        }

        @Override
        public boolean areContentsTheSame(INotificationConsumer oldItem, INotificationConsumer newItem) {
            return oldItem == newItem;
        }

        @Override
        public boolean areItemsTheSame(INotificationConsumer item1, INotificationConsumer item2) {
            // With identity matching, registering the same consumer twice replaces the entry
            // rather than adding a second one, and unRegister removes only that exact object.
            return item1 == item2;
        }
    });

    public void register(INotificationConsumer consumer) {
        consumers.add(consumer);
    }
    public void unRegister(INotificationConsumer consumer) {
        consumers.remove(consumer);
    }

    public boolean broadcast(Notification notification) {
        for (int i=0;i<consumers.size();i++) {
            if (consumers.get(i).notificationReceived(notification, false))
                return true;
        }
        return false;
    }
}
