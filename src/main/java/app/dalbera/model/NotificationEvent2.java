/*
 * Interface whose only member, defaults, points at the NotificationTypes singleton.
 */
package app.dalbera.model;

public interface NotificationEvent2 {
    public static final NotificationTypes defaults = NotificationTypes.instance;
}
