package app.settings2

import android.content.Context
import app.api.model.AccountApi
import app.matrix.AccountSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PhoneConfirmStore(context: Context, internal val scope: CoroutineScope, private val account: AccountSession, private val api: AccountApi) {

 internal val preferences = context.getSharedPreferences("phone-confirm", Context.MODE_PRIVATE)
 /**
  * The user id is part of the key, so accounts sharing this preferences file keep separate flags.
  */
 internal val shownKey = "shown." + account.userId
 /**
  * Null means no phone confirmation state is shown: else the reach status ([Shown]) or the phone's
  * confirmation (ConfirmSoon, Expired) that the prompt shows.
  */
 val visible: MutableStateFlow<Any?> = MutableStateFlow(null)
 val visibleState: MutableStateFlow<Any?> = visible

 /** The account whose phone is confirmed, and the account server's API. */
 val session: AccountSession get() = account
 val accountApi: AccountApi get() = api

 /** What the notice (showDismissableDialog) shows: the visible state; [dismiss] puts it away (ClaimActionRef's kind 15). */
 val notice: StateFlow<Any?> get() = visibleState

 fun dismiss() {
  visibleState.value = null
 }
}
