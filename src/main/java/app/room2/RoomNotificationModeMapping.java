/*
 * Lookup from RoomNotificationMode ordinals to switch case numbers: all messages maps to 1, mute
 * to 2 and mentions and keywords only to 3. Any other mode maps to 0. A missing constant raises
 * NoSuchFieldError, which is caught per entry.
 */
package app.room2;

import org.gallarel.rustcomponents.sdk.RoomNotificationMode;

public abstract class RoomNotificationModeMapping {
    public static final int[] $SwitchMap$org$matrix$rustcomponents$sdk$RoomNotificationMode;

    static {
        int[] modes = new int[RoomNotificationMode.values().length];
        try {
            modes[RoomNotificationMode.ALL_MESSAGES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            modes[RoomNotificationMode.MUTE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            modes[RoomNotificationMode.MENTIONS_AND_KEYWORDS_ONLY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$org$matrix$rustcomponents$sdk$RoomNotificationMode = modes;
    }
}
