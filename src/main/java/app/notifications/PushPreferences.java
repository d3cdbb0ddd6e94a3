/*
 * Wraps the app-private SharedPreferences file named push, which is opened once at construction.
 */
package app.notifications;

public final class PushPreferences {
    public final android.content.SharedPreferences prefs;

    public PushPreferences(android.content.Context context) {
        prefs = context.getSharedPreferences("push", android.content.Context.MODE_PRIVATE);

    }
}
