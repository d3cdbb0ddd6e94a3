package app.chat

import app.timeline.RoomTimelineViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The bound method references that R8 merged into one class, [kind] picking the method of the
 * room's view model it is bound to: 26 confirmDelete, 27 cancelDelete, 28 dismissDeleteSelection
 * (the selection's cancel: resetAllState, as DelegatingAction.kt's kind 0 names it), 29 confirmDeleteSelection
 * (the delete dialogs' buttons, app/timeline/DeleteConfirmDialogContent and DeleteSelectionDialogs).
 */
class SignupActionRef(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @Suppress("UNUSED_PARAMETER") unused: Int,
    private val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
    override fun invoke(): Any? {
        val viewModel = boundReceiver as RoomTimelineViewModel
        when (kind) {
            26 -> viewModel.confirmDelete()
            27 -> viewModel.cancelDelete()
            28 -> viewModel.resetAllState()
            29 -> viewModel.confirmDeleteSelection()
        }
        return Unit
    }
}
