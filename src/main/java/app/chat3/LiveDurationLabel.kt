/*
 * Composable item content whose behaviour is fixed by the constructor that built it; the payload's
 * type is tied to the mode.
 */
package app.chat3

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import chat.bipe.app.R

/** Item content: a requests row (mode 0) or the live-location duration label in minutes or hours (mode 1). */
class LiveDurationLabel private constructor(
    private val mode: Int,
    private val value: Int,
    private val payload: Any,
) : @Composable (Any) -> Unit {
    constructor(value: Int, onClick: () -> Unit) : this(0, value, onClick)

    constructor(context: Context, value: Int) : this(1, value, context)

    @Composable
    override fun invoke(scope: Any) {
        when (mode) {
            // The cast holds because only the mode-0 constructor stores a click callback.
            0 -> RequestsRow(value, payload as () -> Unit)
            else -> {
                val context = payload as Context
                val string =
                    if (value < 60) {
                        context.getString(
                            R.string.bipe_app_location_live_minutes,
                            value.toString(),
                        )
                    } else {
                        context.getString(
                            R.string.bipe_app_location_live_hours,
                            (value / 60).toString(),
                        )
                    }
                Text(text = string)
            }
        }
    }
}
