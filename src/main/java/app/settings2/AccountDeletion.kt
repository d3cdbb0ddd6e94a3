/*
 * Models the phases of deleting the account as a closed set of states, and makes the server call
 * that asks for the deletion. Only two of the phases carry data: a requested deletion holds the
 * instant it falls due, and a failed one holds the text to show. The request sends the PIN and the
 * redaction choice as a JSON object with the caller's token, and decodes the reply as a
 * BipeAccountDeletion.
 */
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

/**
 * This is the instant the deletion falls due, not the time it was requested.
 */
class DeletionRequested(val instant: Instant) : DeletionPhase

/**
 * The message is already the text to show.
 */
class DeletionFailed(val message: String) : DeletionPhase

/** Asks the account server to delete the account behind its [pin], its messages redacted or not. */
suspend fun AccountApi.requestDeletion(pin: String, redactMessages: Boolean, token: String): BipeAccountDeletion {
    // Both values are JSON primitives, the PIN as a string and the flag as a boolean. For example,
    // pin "1234" with redaction on is sent as {"pin":"1234","redact_messages":true}.
    val body = JsonObject(mapOf("pin" to JsonPrimitive(pin), "redact_messages" to JsonPrimitive(redactMessages)))
    // The path is given as the segments v1, me and deletions, and the reply is decoded with
    // BipeAccountDeletion's serializer.
    return executeRequest("POST", listOf("v1", "me", "deletions"), encodeBody(JsonObject.serializer(), body), token, BipeAccountDeletion.serializer())
}
