package app.chat.ui

import app.agenda.BusinessEditorState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The agenda setup's load as a job on the editor's scope (kind 3), which MarkReadLambda launches when SetupContent opens: a new agenda at its templates, one set up (or [editing]) at its hours. */
class BipeSuspendTask(
    private val kind: Int,
    private val editor: BusinessEditorState,
    continuation: Continuation<*>?,
    private val editing: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = editor.load(editing)
}
