package app.settings2

import android.content.Context
import android.text.format.DateUtils
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.account2.LinkProvider
import app.dalbera.ui.BipeColors
import chat.bipe.app.R
import java.text.NumberFormat
import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The account status page's load ([AccountStatusScreen] keys it on its refresh count). */
class AccountStatusLoad(private val model: SettingsModel, private val status: MutableState<Any>, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadAccountStatus(model, status)
}

/** The account status page's rows: its tier, the new conversations started of those it may, a PIN reset under way; a retry where the read failed. */
class AccountStatusRows(
    private val status: MutableState<Any>,
    private val colors: BipeColors,
    private val refreshCount: MutableIntState,
    private val format: NumberFormat,
    private val context: Context,
    private val kind: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        when (val current = status.value) {
            is AccountStatusLoaded -> {
                val reach = current.reach
                scope.item(key = "tier") {
                    showLabeledRow(stringResource(R.string.bipe_account_status_tier), value = stringResource(accountTierLabel(reach.tier)), onClick = null)
                }
                scope.item(key = "used") {
                    showLabeledRow(
                        stringResource(R.string.bipe_account_status_used, format.format(reach.used), format.format(reach.budget)),
                        subtitle = reach.resetsAt?.let { stringResource(R.string.bipe_account_status_resets, DateUtils.formatDateTime(context, it.toEpochMilli(), 65553)) },
                        onClick = null,
                    )
                }
                val recovery = current.recovery
                if (recovery is ReadReceipt) scope.item(key = "pin-reset") {
                    showLabeledRow(stringResource(R.string.bipe_recovery_waiting_pin_body, DateUtils.formatDateTime(context, recovery.expiresAt.toEpochMilli(), 65553)), onClick = null)
                }
                scope.item(key = "footer") { Text(stringResource(R.string.bipe_account_status_footer), Modifier.padding(16.dp), color = colors.inkSecondary) }
            }
            AccountStatusFailed -> scope.item(key = "failed") {
                Text(stringResource(R.string.bipe_error_generic), Modifier.padding(16.dp), color = colors.trustDangerInk)
                TextButton(onClick = { status.value = AccountStatusLoading; refreshCount.intValue++ }) { Text(stringResource(R.string.bipe_settings_retry)) }
            }
            else -> scope.item(key = "loading") { CircularProgressIndicator(Modifier.padding(16.dp)) }
        }
    }
}

/**
 * The linked accounts page's model: the sign-in providers linked to the account ([state]'s rows),
 * each linked through its web flow and unlinked, behind the phone's own lock where it has one.
 */
class LinkedAccountsModel(private val context: Context, private val model: SettingsModel, private val scope: CoroutineScope) {
    private val mutableState = MutableStateFlow(DeletionState())
    val state: StateFlow<DeletionState> = mutableState

    /** Reads the providers linked to the account. */
    suspend fun load() {
        val linked = try {
            model.callApi { model.api.linkedProviders(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            mutableState.update { it.copy(phase = PowerLevelsFactory.READY, error = R.string.bipe_linked_account_error) }
            return
        }
        mutableState.value = DeletionState(LinkProvider.entries.map { Row(it, it in linked, true) }, PowerLevelsFactory.READY)
    }

    /** Links [row]'s provider through its web flow, once the phone's lock (where it has one) confirms the owner. */
    fun link(row: Row, context: Context, prompt: String) = run(PowerLevelsFactory.LINKING, context, prompt) {
        DeviceAuth.instance.getLinkErrorMessage(context, model.api, row.provider) { model.api.signIn(model.session) }
    }

    /** Unlinks [provider], once the phone's lock (where it has one) confirms the owner. */
    fun unlink(provider: LinkProvider, context: Context, prompt: String) = run(PowerLevelsFactory.UNLINKING, context, prompt) {
        runCatching { model.callApi { model.api.unlink(provider, it) } }.exceptionOrNull()?.let { R.string.bipe_linked_account_error }
    }

    private fun run(phase: PowerLevelsFactory, context: Context, prompt: String, action: suspend () -> Int?) {
        if (mutableState.value.phase == PowerLevelsFactory.LINKING || mutableState.value.phase == PowerLevelsFactory.UNLINKING) return
        scope.launch {
            if (DeviceAuth.isDeviceSecured(context) && !DeviceAuth.authenticateIfSecure(context, prompt)) return@launch
            mutableState.update { it.copy(phase = phase, error = null) }
            val error = action()
            load()
            if (error != null) mutableState.update { it.copy(error = error) }
        }
    }
}

/** The linked accounts page's rows: what a link does, each provider (linked: unlink asks first; else: link), a progress while busy, the error. */
class LinkedAccountsContent(
    private val colors: BipeColors,
    private val state: State<DeletionState>,
    private val accounts: LinkedAccountsModel,
    private val context: Context,
    private val prompt: String,
    private val pendingUnlink: MutableState<LinkProvider?>,
    private val kind: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val current = state.value
        val busy = current.phase != PowerLevelsFactory.READY
        scope.item(key = "body") {
            Text(stringResource(R.string.bipe_linked_account_body, "24") + " " + stringResource(R.string.bipe_linked_account_no_pin_reset),
                Modifier.padding(16.dp), color = colors.inkSecondary)
        }
        // Each provider's row is the first commit's (SettingsSectionLambda's variant 0): linked, its unlink asks first; else it links.
        @Suppress("UNCHECKED_CAST")
        scope.items(current.rows.size, key = { current.rows[it].provider.id },
            itemContent = SettingsSectionLambda(current.rows, colors, accounts, context, prompt, state, pendingUnlink as MutableState<Any?>) as @Composable LazyItemScope.(Int) -> Unit)
        if (busy) scope.item(key = "progress") { CircularProgressIndicator(Modifier.padding(16.dp)) }
        current.error?.let { res -> scope.item(key = "error") { Text(stringResource(res), Modifier.padding(16.dp), color = colors.trustDangerInk) } }
    }
}

/** The unlink dialog's title. */
val contentG27: @Composable () -> Unit = { Text(stringResource(R.string.bipe_linked_account_unlink)) }

/** The unlink dialog's text. */
val contentG28: @Composable () -> Unit = { Text(stringResource(R.string.bipe_linked_account_unlink_body)) }
