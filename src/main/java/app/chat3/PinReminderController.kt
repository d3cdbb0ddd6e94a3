/*
 * Schedules a PIN reminder by keeping a step and a next-due time in reminderStore's preferences,
 * both derived by pinReminderNext from the latest answer, and publishes whether to show it as a
 * StateFlow. Construction calls startMillis and then refreshReminder, so the flow is correct from
 * the start. recordResult saves the new schedule and hides the reminder. refreshReminder re-checks
 * the due time and asks the throttle before showing.
 */
package app.chat3

import android.content.Context
import app.dalbera.ui.MediaKind
import app.prompt.PinCheckResult2
import app.prompt.PromptSlotStore
import app.reminder.EventSink
import chat.bipe.core.PinCheckResult
import chat.bipe.core.pinReminderNext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PinReminderController(context: Context, userId: String) {
    private val reminderStore = EventSink(context, userId)
    private val throttle = PromptSlotStore(context, userId)
    private val showReminderState = MutableStateFlow(false)
    val showReminder: StateFlow<Boolean> = showReminderState.asStateFlow()

    init {
        reminderStore.startMillis()
        refreshReminder()
    }

    fun recordResult(result: PinCheckResult2) {
        val now = System.currentTimeMillis()
        val p = reminderStore
        // A negative stored step is clamped to 0 before toUInt, which would otherwise wrap it to a
        // huge value.
        val step = p.prefs.getInt(p.holderKey, 0)
        val next = pinReminderNext(
            step.coerceAtLeast(0).toUInt(),
            when (result) {
                PinCheckResult2.RIGHT -> PinCheckResult.RIGHT
                PinCheckResult2.WRONG -> PinCheckResult.WRONG
                PinCheckResult2.LATER -> PinCheckResult.LATER
            },
        )
        // The next due time is now plus gapDays whole days; a gap of 3 gives now + 259,200,000 ms.
        p.prefs.edit()
            .putInt(p.holderKey, next.step.toInt())
            .putLong(p.sinceKey, next.gapDays.toInt() * MILLIS_PER_DAY + now)
            .apply()
        // The reminder is hidden right after any answer, whatever the new schedule is.
        showReminderState.value = false
    }

    fun refreshReminder() {
        val now = System.currentTimeMillis()
        val p = reminderStore

        // A missing or zero value counts as not yet scheduled.
        val nextAtMillis = p.prefs.getLong(p.sinceKey, 0L).takeIf { it > 0L }
            ?: run {
                // Nothing scheduled yet: count from the start time with the gap of a wrong answer at step 0.
                val start = p.startMillis()
                val next = pinReminderNext(0u, PinCheckResult.WRONG)
                start + next.gapDays.toInt() * MILLIS_PER_DAY
            }

        val due = now >= nextAtMillis
        // Because of short-circuiting, the throttle is consulted only when the reminder is due.
        val allowed =
            !due || throttle.shouldShow(
                MediaKind.PIN_REMINDER,
                System.currentTimeMillis(),
            )
        showReminderState.value = due && allowed
    }

    private companion object {
        /**
         * 86,400,000 ms.
         */
        val MILLIS_PER_DAY = 24L * 60L * 60L * 1000L
    }
}
