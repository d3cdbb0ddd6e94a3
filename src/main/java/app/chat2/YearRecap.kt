/*
 * Yearly activity summary: counts, top chat and reaction, longest voice note, and month, hour and
 * weekday distributions. peakPeriodResId picks a label for the busiest six-hour block of the day.
 */
package app.chat2

import chat.bipe.app.R

data class YearRecap(
    val year: Int,
    val messagesSent: Int,
    val activeDays: Int,
    val people: Int,
    val topChatName: String?,
    val topReaction: String?,
    val longestVoiceMillis: Long?,
    val byMonth: List<Int>,
    val byHour: List<Int>,
    val byWeekday: List<Int>,
    val isPartial: Boolean,
) {
    fun peakPeriodResId(): Int {
        // Sums hours 0–5, 6–11, 12–17 and 18–23, so byHour needs at least 24 entries; a shorter
        // list throws.
        val totals = ((0..18).step(6).map { start -> byHour.subList(start, start + 6).sum() })
        // On a tie, the earliest block wins. For example, totals [5, 9, 9, 2] give index 1, the
        // morning label.
        return when (totals.indexOf(totals.max())) {
            0 -> R.string.bipe_year_recap_peak_dawn
            1 -> R.string.bipe_year_recap_peak_morning
            2 -> R.string.bipe_year_recap_peak_afternoon
            else -> R.string.bipe_year_recap_peak_evening
        }
    }
}
