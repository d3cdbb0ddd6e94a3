/*
 * Builds a table once, when the class loads, from each RoomNotificationMode ordinal to a case
 * number from 1 to 3.
 */
package app.notifications;

import org.gallarel.rustcomponents.sdk.RoomNotificationMode;

public abstract class LoadStatus {
	// Maps each notification mode to its switch case index.
	public static final int[] $SwitchMap$org$matrix$rustcomponents$sdk$RoomNotificationMode;

	static {
		// Slots start at 0, and each store catches NoSuchFieldError, so a constant the enum lacks
		// leaves its slot at 0 rather than failing class loading.
		int[] mapping = new int[RoomNotificationMode.values().length];
		try {
			mapping[RoomNotificationMode.ALL_MESSAGES.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[RoomNotificationMode.MENTIONS_AND_KEYWORDS_ONLY.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[RoomNotificationMode.MUTE.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$org$matrix$rustcomponents$sdk$RoomNotificationMode = mapping;
	}
}
