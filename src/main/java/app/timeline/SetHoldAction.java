package app.timeline;

import android.view.View;
import app.api.BusinessApi;
import app.dalbera.ui.FeedbackType;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Marks the hold state and performs hold haptic feedback; variant 0 uses a different haptic helper.
 */
public final class SetHoldAction implements Function0 {
    public final int $rawKotlinIndex;
    public final View view;
    /**
     * Set to true by every variant.
     */
    public final androidx.compose.runtime.MutableState holdState;

    public SetHoldAction(View view, androidx.compose.runtime.MutableState $holdTriggered, int $rawKotlinIndex) {
        this.$rawKotlinIndex = $rawKotlinIndex;
        this.view = view;
        this.holdState = $holdTriggered;
    }

    @Override
    public final Object invoke() {
        // Variant 0 sets the state before calling performHaptic. Variants 1, 2 and any other value
        // call BusinessApi.performHaptic first and then set the state. Those three behave the same.
        switch ($rawKotlinIndex) {
            case 0: {
                this.holdState.setValue(Boolean.TRUE);
                FeedbackType feedbackType = FeedbackType.Hold;
                BusinessApi.performHaptic(this.view, feedbackType);
                break;
            }
            case 1: {
                FeedbackType feedbackType2 = FeedbackType.Hold;
                BusinessApi.performHaptic(this.view, feedbackType2);
                Boolean bool2 = Boolean.TRUE;
                this.holdState.setValue(bool2);
                break;
            }
            case 2: {
                FeedbackType feedbackType3 = FeedbackType.Hold;
                BusinessApi.performHaptic(this.view, feedbackType3);
                Boolean bool3 = Boolean.TRUE;
                this.holdState.setValue(bool3);
                break;
            }
            default: {
                FeedbackType feedbackType4 = FeedbackType.Hold;
                BusinessApi.performHaptic(this.view, feedbackType4);
                Boolean bool4 = Boolean.TRUE;
                this.holdState.setValue(bool4);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
