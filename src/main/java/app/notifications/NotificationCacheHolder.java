/*
 * A static, thread-safe map shared by everything that reads NotificationCacheHolder.cache.
 */
package app.notifications;

import java.util.concurrent.ConcurrentHashMap;

public abstract class NotificationCacheHolder {
    public static final ConcurrentHashMap cache = new ConcurrentHashMap<Object, Object>();
}
