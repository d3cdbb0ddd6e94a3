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
    private val isNew: Boolean,
    private val userId: String,
    private val onSaved: () -> Unit,
    private val nameState: MutableState<String>,
    private val bioState: MutableState<String>,
    private val phoneState: MutableState<String>,
    private val emailState: MutableState<String>,
    private val avatarState: MutableState<ByteArray?>,
    private val cachedAvatarState: MutableState<ByteArray?>,
    private val displayNameState: MutableState<String?>,
    private val verifiedState: MutableState<String>,
    private val hasAvatarState: MutableState<Boolean>,
    private val resultState: MutableState<MyProfile?>,
) : () -> Unit {
    override fun invoke() {
        // Both are set before launch, so the saving flag and the cleared error show at once rather
        // than after dispatch.
        savingState.value = true
        errorState.value = null
        scope.launch {
            // The job gets the launched coroutine's scope, so it is cancelled along with scope.
            // This action never resets savingState; the job receives it together with errorState.
            SaveProfileJob(
                repository = repository,
                context = context,
                isNew = isNew,
                userId = userId,
                onSaved = onSaved,
                nameState = nameState,
                bioState = bioState,
                phoneState = phoneState,
                emailState = emailState,
                avatarState = avatarState,
                cachedAvatarState = cachedAvatarState,
                displayNameState = displayNameState,
                verifiedState = verifiedState,
                hasAvatarState = hasAvatarState,
                resultState = resultState,
                savingState = savingState,
                errorState = errorState,
            ).invoke(this)
        }
    }
}
