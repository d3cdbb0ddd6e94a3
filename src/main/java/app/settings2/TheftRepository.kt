package app.settings2

import app.dalbera.model.BipeTheftStatement
import app.matrix.AccountSession
import app.timeline.TheftVerifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The theft check of one account, [subject], as [session] sees it: [statement] holds the valid
 * theft mark of its phone (TheftVerifier's), or null when it has none.
 */
class TheftRepository(val session: AccountSession, val subject: String, val scope: CoroutineScope) {
    private val mutableStatement = MutableStateFlow<BipeTheftStatement?>(null)
    val statement: StateFlow<BipeTheftStatement?> = mutableStatement.asStateFlow()

    suspend fun checkTheftAlert() {
        mutableStatement.value = TheftVerifier.checkTheft(subject, session, System.currentTimeMillis())
    }
}
