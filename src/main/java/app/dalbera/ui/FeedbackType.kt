package app.dalbera.ui

import android.view.HapticFeedbackConstants

/**
 * The haptic feedback the app gives, each with the platform constants to try in order; the first
 * one that the running SDK supports is performed.
 */
enum class FeedbackType(val options: List<HapticConstant>) {
    Tap(listOf(HapticConstant(HapticFeedbackConstants.KEYBOARD_TAP, 0))),
    Tick(listOf(HapticConstant(HapticFeedbackConstants.SEGMENT_TICK, 34), HapticConstant(HapticFeedbackConstants.CLOCK_TICK, 0))),
    Hold(listOf(HapticConstant(HapticFeedbackConstants.LONG_PRESS, 0))),
    Release(listOf(HapticConstant(HapticFeedbackConstants.GESTURE_END, 30), HapticConstant(HapticFeedbackConstants.VIRTUAL_KEY_RELEASE, 27))),
    Threshold(listOf(HapticConstant(HapticFeedbackConstants.GESTURE_THRESHOLD_ACTIVATE, 34), HapticConstant(HapticFeedbackConstants.CONTEXT_CLICK, 0))),
    Success(listOf(HapticConstant(HapticFeedbackConstants.CONFIRM, 30), HapticConstant(HapticFeedbackConstants.CONTEXT_CLICK, 0))),
    Error(listOf(HapticConstant(HapticFeedbackConstants.REJECT, 30), HapticConstant(HapticFeedbackConstants.LONG_PRESS, 0))),
}
