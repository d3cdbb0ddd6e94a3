package app.notifications

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import chat.bipe.app.R
import java.text.NumberFormat

/**
 * Text labels: [kind] picks the label, [value] is a string resource id
 * or the number shown in it.
 */
fun textLabel(
    value: Int,
    kind: Int
): @Composable () -> Unit = {
    when (kind) {
        // Kinds 0, 2, 3 and 5 take value as a string resource id. A kind outside 0 to 5 draws
        // nothing.
        0 -> Text(stringResource(value))
        // Value is a zero-based option index shown from one in the locale's digits, e.g. 0 becomes
        // "1".
        1 -> Text(stringResource(R.string.bipe_app_poll_option, NumberFormat.getIntegerInstance().format(value + 1)))
        2 -> Text(stringResource(value))
        3 -> Text(stringResource(value))
        4 -> Text(
            if (value == 1 && value < 5) stringResource(R.string.bipe_forward_limit_many)
            else stringResource(R.string.bipe_forward_limit, value.toString())
        )
        5 -> Text(stringResource(value))
    }
}
