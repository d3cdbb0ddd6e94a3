package app.common

import app.settings2.DeviceNameEditor
import app.settings2.LinkedAccountsModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** A page's first load, as the page keys it: kind 7 reads the linked accounts page's providers, kind 8 an assistant device's name. */
class StartEffect(private val target: Any, continuation: Continuation<*>?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 8) (target as DeviceNameEditor).load() else (target as LinkedAccountsModel).load()
    }
}
