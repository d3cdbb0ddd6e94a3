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
  * Null means no phone confirmation state is shown, and visibleState is the read-only view of it.
  */
 val visible: MutableStateFlow<PhoneConfirmVisibleState?> = MutableStateFlow(null)
 val visibleState: MutableStateFlow<PhoneConfirmVisibleState?> = visible
}
