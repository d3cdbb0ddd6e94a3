package app.actions

import app.recovery.RecoveryViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound references to a model's text edits, in R8's merged form; [kind] picks the edit: 20, 21 and
 * 22 are the recovery beta form's e-mail, password and PIN (people.ScreenLambda kind 2).
 */
class TextInputRef(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val extraFlags: Int,
    private val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (String) -> Any? {
    override fun invoke(text: String): Any? {
        val model = receiver as RecoveryViewModel
        when (kind) {
            20 -> model.editBetaEmail(text)
            21 -> model.editBetaPassword(text)
            22 -> model.editBetaPin(text)
        }
        return Unit
    }
}
