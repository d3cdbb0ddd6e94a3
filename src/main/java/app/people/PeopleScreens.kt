package app.people

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.dalbera.archive.ArchiveStatus
import app.dalbera.marks.BipePersonProof
import app.ui.LocalAppColors
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** The people screens' shared pieces. */
object PeopleScreens {

    /** A label over its value, as the seal sheets list them. */
    @Composable
    fun showTwoLines(label: String, value: String) {
        val colors = LocalAppColors.current
        Column {
            Text(label, color = colors.inkSecondary, style = MaterialTheme.typography.labelMedium)
            Text(value, color = colors.inkPrimary, style = MaterialTheme.typography.bodyLarge)
        }
    }

    /** The sheet of a person's verified seal: who vouches for it, under which scheme and until when. */
    @Composable
    fun showBadgeSheet(proof: BipePersonProof, onDismiss: () -> Unit) {
        val colors = LocalAppColors.current
        val context = LocalContext.current
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = onDismiss) {
                    Text(text = stringResource(android.R.string.ok))
                }
            },
            icon = {
                // Only the exact style string "fill" picks the filled seal.
                val seal = if (proof.scheme.mark == "fill") ArchiveStatus.SEAL_CHECK_FILL else ArchiveStatus.SEAL_CHECK
                Icon(painterResource(seal.iconRes), null, Modifier.size(40.dp), colors.trustVerifiedInk)
            },
            title = { Text(proof.verifiedVia(context), textAlign = TextAlign.Center) },
            // The seal's dates are epoch seconds, shown as long dates in the device's zone.
            text = personSealContent(proof, context, { seconds ->
                seconds?.let {
                    Instant.ofEpochSecond(it).atZone(ZoneId.systemDefault())
                        .format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG))
                } ?: ""
            }, colors),
            containerColor = colors.surfaceBase,
        )
    }

    /** The message for invites refused by the account's reach limit; the generic error when the reach can't be read. */
    suspend fun loadReachLimitMessage(context: android.content.Context, session: app.matrix.AccountSession, api: app.api.model.AccountApi): String {
        val reach = try {
            app.api.model.AccountApi.retryPolicy.runWithAccessToken({ session.client.session().accessToken }) { token -> api.getReach(token) }
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        return if (reach != null) reachMessage(context, reach) else context.getString(chat.bipe.app.R.string.bipe_error_generic)
    }
}
