package app.dalbera.ui;

import app.ui.OnboardingStep;
import chat.bipe.app.R;
import kotlin.collections.CollectionsKt;

/**
 * Waitlist and sign-up strings.
 */
public abstract class WaitlistStrings {
    static {
        // The resulting list is not used.
        CollectionsKt.listOf(new Integer[]{1, 3, 7, 14, 30});
    }

    public static final int waitlistBody = R.string.bipe_waitlist_body;
    /**
     * The join button pairs its label with OnboardingStep.WAITLIST. The other fields are bare string
     * resource ids.
     */
    public static final BipeOnboardingButton waitlistJoin = new BipeOnboardingButton(R.string.bipe_waitlist_join, OnboardingStep.WAITLIST);
    public static final int waitlistDone = R.string.bipe_waitlist_done;

    public static final int signupDeviceSuccess = R.string.bipe_signup_device_success;
}
