package app.dalbera.ui;

import chat.bipe.app.R;

/**
 * Waitlist and sign-up strings.
 */
public abstract class WaitlistStrings {
    static {
        // The resulting list is not used.
        h0.h_2.F(new Integer[]{1, 3, 7, 14, 30});
    }

    public static final int waitlistBody = R.string.bipe_waitlist_body;
    /**
     * The join button pairs its label with MediaType.WAITLIST. The other fields are bare string
     * resource ids.
     */
    public static final OnboardingButton waitlistJoin = new OnboardingButton(R.string.bipe_waitlist_join, MediaType.WAITLIST);
    public static final int waitlistDone = R.string.bipe_waitlist_done;

    public static final int signupDeviceSuccess = R.string.bipe_signup_device_success;
}
