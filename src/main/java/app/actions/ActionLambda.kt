package app.actions

import app.notifications.NotificationSettingsStore
import app.recovery.RecoveryViewModel
import calvodex.CalvoDexViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound references to a model's actions without arguments, as R8 merged them; [kind] picks the
 * action (the other kinds come in with their callers). [arity], [receiver], [owner], [name],
 * [signature] and [flags] describe the reference as FunctionReferenceImpl keeps them; [extraFlags]
 * is the second flag word R8's form passes.
 */
class ActionLambda(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val extraFlags: Int,
    private val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            // The recovery's status (people.ScreenLambda kind 1, as RecoveryActionRef): start over (the
            // reference's startOver, the model's reset) and ask for the pending claim again.
            3, 4, 5 -> (receiver as RecoveryViewModel).reset()
            6 -> (receiver as RecoveryViewModel).pollNow()
            // The notification settings' dialogs (GroupsModeAction).
            12 -> (receiver as NotificationSettingsStore).confirmGroupsMode()
            13 -> (receiver as NotificationSettingsStore).cancelGroupsMode()
            15 -> (receiver as NotificationSettingsStore).dismissErrors()
            // The Pix check's retry (ComposableBlock kind 1).
            18 -> (receiver as CalvoDexViewModel).retry()
            // The recovery's beta sign-in (people.ScreenLambda kind 2, as ActionRef).
            27 -> (receiver as RecoveryViewModel).submitBeta()
        }
        return Unit
    }
}
