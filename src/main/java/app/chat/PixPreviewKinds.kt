package app.chat

/**
 * PixPreview's kinds 4 and 5 built alone, the invite-code step's footer buttons (OnboardingStepContent2).
 * PixPreview.kt stays out (its kind 11 launches `app.settings2.SuspendTask(viewModel, pendingInvite, null,
 * 23)`, held nowhere); once it comes in, this file goes. 4: the code is submitted (`submitCode`, the
 * view model's submitInviteCode); 5: the waitlist is shown (`submitting`, its showWaitlist).
 */
class PixPreview(private val i: Int, private val t: Any?) : () -> Unit {
    override fun invoke() {
        when (i) {
            4 -> (t as JoinGroupViewModel).submitInviteCode()
            5 -> (t as JoinGroupViewModel).showWaitlist.value = true
        }
    }
}
