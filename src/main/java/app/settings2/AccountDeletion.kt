package app.settings2

import android.text.format.DateUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.api.model.AccountApi
import app.api.model.AgendaErrorCode
import app.api.model.BipeAccountDeletion
import app.api.model.ServerFailure
import app.ui.LocalAppColors
import app.ui.buttons.PrimaryButton
import app.ui.buttons.TertiaryButton
import chat.bipe.app.R
import java.time.Instant
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** Where the account deletion is: its explanation, the PIN asked for, checked, the deletion asked for (and when it falls due), or refused. */
sealed interface DeletionPhase

object DeletionIntro : DeletionPhase

object DeletionPinRequired : DeletionPhase

object DeletionPinChecking : DeletionPhase

class DeletionRequested(val instant: Instant) : DeletionPhase

class DeletionFailed(val message: String) : DeletionPhase

/** Asks the account server to delete the account behind its [pin], its messages redacted or not. */
suspend fun AccountApi.requestDeletion(pin: String, redactMessages: Boolean, token: String): BipeAccountDeletion {
    val body = JsonObject(mapOf("pin" to JsonPrimitive(pin), "redact_messages" to JsonPrimitive(redactMessages)))
    return executeRequest("POST", listOf("v1", "me", "deletions"), encodeBody(JsonObject.serializer(), body), token, BipeAccountDeletion.serializer())
}

/**
 * Deleting the account, from the settings: what goes and what stays, redacting the messages or
 * not, then the account PIN; the server deletes the account when the deletion falls due.
 */
@Composable
fun showAccountDeletion(model: AccountSettingsModel, onBack: () -> Unit) {
    val context = LocalContext.current
    val colors = LocalAppColors.current
    val scope = rememberCoroutineScope()
    val phase = remember { mutableStateOf<DeletionPhase>(DeletionIntro) }
    val redact = remember { mutableStateOf(false) }
    val lastAccount = (context.applicationContext as chat.bipe.app.BipeApplication).matrixClient.accounts.value.size <= 1
    when (val current = phase.value) {
        DeletionPinRequired, DeletionPinChecking -> showIdentityCheck(
            stringResource(R.string.bipe_deletion_pin_title),
            stringResource(R.string.bipe_pin_reason_delete, "8"),
            model.session.createPinController(model.api),
            { pin ->
                phase.value = DeletionPinChecking
                scope.launch {
                    phase.value = try {
                        val deletion = model.callApi { model.api.requestDeletion(pin, redact.value, it) }
                        model.refreshStatus()
                        DeletionRequested(deletion.dueAt)
                    } catch (failure: ServerFailure) {
                        if (failure.code == AgendaErrorCode.DELETION_ALREADY_REQUESTED) {
                            model.refreshStatus()
                            DeletionRequested(model.state.value.deletion?.dueAt ?: Instant.now())
                        } else {
                            DeletionFailed(context.getString(R.string.bipe_deletion_error))
                        }
                    } catch (failure: Exception) {
                        DeletionFailed(context.getString(R.string.bipe_deletion_error))
                    }
                }
            },
            {},
            { phase.value = DeletionIntro },
        )
        else -> Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp).testTag("account-delete"),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            when (current) {
                is DeletionRequested -> {
                    val due = DateUtils.formatDateTime(context, current.instant.toEpochMilli(), DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME)
                    Text(stringResource(R.string.bipe_deletion_requested, due), color = colors.inkPrimary)
                }
                is DeletionFailed -> Text(current.message, color = colors.trustDangerInk)
                else -> {
                    Text(stringResource(R.string.bipe_deletion_title), color = colors.inkPrimary, style = MaterialTheme.typography.headlineSmall)
                    Text(stringResource(R.string.bipe_deletion_intro, "72"), color = colors.inkPrimary)
                    val points = listOfNotNull(
                        stringResource(R.string.bipe_deletion_point_handle, "90"),
                        stringResource(R.string.bipe_deletion_point_groups),
                        stringResource(R.string.bipe_deletion_point_data),
                        stringResource(R.string.bipe_deletion_point_kept, "365"),
                        if (model.state.value.isCompany) stringResource(R.string.bipe_deletion_point_company) else null,
                        if (lastAccount) stringResource(R.string.bipe_deletion_point_last_account) else null,
                    )
                    for (point in points) Text("\u2022 $point", color = colors.inkSecondary)
                    showToggleRow(stringResource(R.string.bipe_deletion_redact), stringResource(R.string.bipe_deletion_redact_footer), redact.value) { redact.value = it }
                    PrimaryButton(onClick = { phase.value = DeletionPinRequired }, modifier = Modifier.fillMaxWidth()) {
                        Text(stringResource(R.string.bipe_settings_row_delete))
                    }
                }
            }
            TertiaryButton(onClick = onBack, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.bipe_app_close)) }
        }
    }
}
