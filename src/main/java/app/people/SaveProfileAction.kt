/*
 * Starts a profile save: it flags saving and clears the old error at once, then hands every form
 * state to a SaveProfileJob running in the given scope.
 */
package app.people

import android.content.Context
import androidx.compose.runtime.MutableState
import app.api.model.MyProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SaveProfileAction(
    private val scope: CoroutineScope,
    private val savingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val repository: PeopleService,
    private val context: Context,
    private val canSave: Boolean,
    private val userId: String?,
    private val onSaved: () -> Unit,
    private val nameInput: MutableState<String>,
    private val avatarInput: MutableState<ByteArray?>,
    private val avatarSet: MutableState<Boolean>,
    private val nameField: MutableState<String>,
    private val isPublic: MutableState<Boolean>,
    private val profileName: MutableState<String>,
    private val bio: MutableState<String>,
    private val shown: MutableState<Map<String, Boolean>>,
    private val handles: MutableState<Map<String, String>>,
    private val resultState: MutableState<MyProfile?>,
) : () -> Unit {
    override fun invoke() {
        // Set synchronously before launch, so the UI shows the saving state even before the
        // coroutine starts.
        savingState.value = true
        // Cleared up front so a message from an earlier failed attempt is not shown during the new
        // one.
        errorState.value = null
        scope.launch {
            // The job runs in the launched coroutine, so it is cancelled along with scope.
            // This action never resets savingState; the job receives it together with errorState.
            SaveProfileJob(
                repository, context, canSave, userId, onSaved, nameInput, avatarInput, avatarSet, nameField,
                errorState, savingState, isPublic, profileName, bio, shown, handles, resultState,
            ).run()
        }
    }
}
