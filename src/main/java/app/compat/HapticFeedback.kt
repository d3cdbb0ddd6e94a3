package app.compat

import android.view.View
import app.api.performHaptic
import app.dalbera.ui.FeedbackType

// The haptic feedback of a kind on a view, under the names the screens call it by.

fun performFeedback(view: View, type: FeedbackType) = view.performHaptic(type)

fun performHaptic(view: View, type: FeedbackType) = view.performHaptic(type)

fun performHapticFeedback(view: View, type: FeedbackType) = view.performHaptic(type)

fun perform(view: View, type: FeedbackType) = view.performHaptic(type)
