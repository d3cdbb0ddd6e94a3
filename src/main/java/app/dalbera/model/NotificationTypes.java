/*
 * Singleton carrying a fixed set of nine notification type id strings, built once at class load;
 * setOf would drop duplicates, but these nine are distinct.
 */
package app.dalbera.model;

import java.util.Set;

public final class NotificationTypes {
    public static final NotificationTypes instance = new NotificationTypes();
    public static final Set types = kotlin.collections.SetsKt.setOf(new String[]{"booking_tomorrow", "booking_soon", "booking_changed", "order_updated", "queue_called", "work_new_booking", "work_new_order", "work_cancelled", "work_today"});
}
