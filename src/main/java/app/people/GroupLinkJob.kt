/*
 * Builds coroutine bodies for a caller to launch. The first makes one ignore or unignore call on
 * the repository and reports the outcome through two shared Compose states. The second calls
 * refreshGroupLink on a fixed delay, passing its four states straight through.
 */
package app.people

import androidx.compose.runtime.MutableState
import app.chat.ChatClient
import app.chat.refreshGroupLink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal fun groupLinkJob(
    navigateBack: () -> Unit,
    isFollowing: Boolean,
    userRepo: UserRepository,
    linkedTarget: String,
    isLoading: MutableState<Boolean>,
    error: MutableState<Boolean>,
): suspend CoroutineScope.() -> Unit = {
    val result = runCatching {
        // Any exception from either call is captured in result instead of escaping the coroutine.
        if (isFollowing) userRepo.ignoreUser(linkedTarget)
        else userRepo.unignoreUser(linkedTarget)
    }
    isLoading.value = false
    if (result.isSuccess) {
        navigateBack()
    } else {
        error.value = true
    }
}

internal fun groupLinkRefreshJob(
    keepPolling: Boolean,
    client: ChatClient,
    linkedTarget: String,
    linkState: MutableState<*>,
    previewState: MutableState<*>,
    loadingState: MutableState<*>,
    errorState: MutableState<*>,
): suspend CoroutineScope.() -> Unit = {
    // Re-checks the link every 30 seconds while polling is on
    while (keepPolling) {
        // The wait comes before the refresh, so the first refresh runs 30 seconds after launch;
        // cancelling the scope ends the loop at this suspension point.
        delay(30_000L)
        refreshGroupLink(client, linkedTarget, linkState, previewState, loadingState, errorState)
    }
}
