/*
 * Turns the time picked in a TimePickerDialog into an "HH:mm" string and hands it to callback.
 */
package app.notifications;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Arrays;
import java.util.Locale;

public final class TimePickerListener implements TimePickerDialog.OnTimeSetListener {
	public final kotlin.jvm.functions.Function1 callback;

	public TimePickerListener(kotlin.jvm.functions.Function1 callback) {
		this.callback = callback;
	}

	@Override
	public final void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
		Locale locale = Locale.ROOT;
		Integer hour = Integer.valueOf(hourOfDay);
		Integer minutes = Integer.valueOf(minute);
		// Locale.ROOT keeps the digits ASCII and %02d pads to two places, so hour 9 and minute 5
		// give "09:05"; the 24-hour hourOfDay is used as is.
		String time = String.format(locale, "%02d:%02d", Arrays.copyOf(new Object[]{hour, minutes}, 2));
		this.callback.invoke(time);
	}
}
