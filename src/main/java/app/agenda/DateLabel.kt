/*
 * Composable that stacks a weekday abbreviation over the day-of-month number of date, centered in
 * a Column. Calling the instance renders it.
 */
package app.agenda

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class DateLabel(
    val date: LocalDate,
    val variant: Int,
) {

    @Composable
    operator fun invoke() {
        // Weekday abbreviation above the day of month.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // ofPattern without a locale uses the default locale, so the abbreviation follows the
            // device language.
            Text(date.format(DateTimeFormatter.ofPattern("EEE")), style = MaterialTheme.typography.labelSmall)
            Text(date.dayOfMonth.toString(), style = MaterialTheme.typography.titleMedium)
        }
    }
}
