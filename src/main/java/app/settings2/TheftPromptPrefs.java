/*
 * Opens the SharedPreferences file "bipe_os_theft_prompt" once, at construction, in mode 0
 * (MODE_PRIVATE), and keeps it with its Context.
 */
package app.settings2;

import android.content.Context;
import android.content.SharedPreferences;

public final class TheftPromptPrefs {
    public final Context context;
    public final SharedPreferences prefs;

    public TheftPromptPrefs(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("bipe_os_theft_prompt", 0);
    }
}
