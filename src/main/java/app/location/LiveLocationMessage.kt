/*
 * Builds the localized live-sharing status for a location message: either the local time sharing
 * ends at, or the ended text.
 */
package app.location

import android.content.Context
import android.text.format.DateFormat
import chat.bipe.app.R
import java.util.Date

data class LiveLocationMessage(
    val location: LocationMessage?,
    val endsAt: Long,
    val isLiveFlag: Boolean,
) {
    fun describeLiveUntil(context: Context, now: Long): String =
        if (isLiveFlag && now < endsAt) {
            context.getString(
                R.string.bipe_app_location_live_until,
                DateFormat.getTimeFormat(context).format(Date(endsAt)),
            )
        } else {
            context.getString(R.string.bipe_app_location_live_ended)
        }
}
