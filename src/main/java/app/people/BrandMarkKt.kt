package app.people

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.dalbera.marks.BipeBrandMark
import app.dalbera.marks.BipeBrandMarksState
import app.dalbera.marks.BrandMarkRepository
import app.dalbera.marks.VerificationRepository
import app.compose.view.TaskSuspendLambda
import app.dalbera.model.TextFormat
import app.ui.icons.AppIcon
import app.ui.LocalAppColors
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Brand mark repository for the current composition; null when none is provided, in which case
 * no brand marks are rendered.
 */
val LocalMarks = staticCompositionLocalOf<BrandMarkRepository?> { null }

@Composable
fun showMarkLabel(
    userId: String?,
) {
    val colors = LocalAppColors.current
    val context = LocalContext.current
    val marks = LocalMarks.current
    val resolved = resolveMark(userId, marks)
    // A null label (no marks, or a first mark whose role is unknown) composes nothing.
    val label = resolved.marks.buildLabel(context) ?: return
    Text(
        text = label,
        color = colors.inkSecondary,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
        style = MaterialTheme.typography.labelSmall,
    )
}

@Composable
fun showSealDialog(
    marks: List<BipeBrandMark>,
    seals: VerificationRepository,
    onClose: () -> Unit,
) {
    val colors = LocalAppColors.current
    val context = LocalContext.current
    val sealState = seals.companyCache.collectAsState()
    AlertDialog(
        onDismissRequest = onClose,
        confirmButton = {
            TextButton(onClick = onClose) {
                Text(text = stringResource(android.R.string.ok))
            }
        },
        title = { Text(text = stringResource(R.string.bipe_brand_mark_title)) },
        text = {
            key(sealState.value) {
                // Keyed on the seal state, so this column is rebuilt whenever that state changes.
                Column {
                    // Unknown roles fall back to the bare brand name here, while buildLabel hides
                    // them.
                    marks.forEach { mark ->
                        Text(
                            text = mark.labelFor(context) ?: mark.brandName,
                            color = colors.inkSecondary,
                        )
                    }
                }
            }
        },
        containerColor = colors.surfaceRaised,
    )
}

/**
 * Single-line brand mark label: the current marks, or, when there are none, the notice for the
 * most recently ended mark.
 */
@Composable
fun showBrandMarkCaption(
    userId: String?,
    marks: BrandMarkRepository?,
) {
    val colors = LocalAppColors.current
    val context = LocalContext.current
    val resolved = resolveMark(userId, marks)
    val current = resolved.marks.buildLabel(context)
    val ended = resolved.endedBrand
    // Current marks take precedence; the ended notice only shows when there is no current label.
    if (current != null) {
        Text(
            text = current,
            color = colors.inkSecondary,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = MaterialTheme.typography.labelSmall,
        )
    } else if (ended != null) {
        Text(
            text = stringResource(R.string.bipe_brand_mark_ended, ended),
            color = colors.trustCautionInk,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

/**
 * Clickable brand mark label for [userId]. When there is no current mark but one has ended, the
 * ended notice is shown instead. Tapping the label opens the seal dialog.
 */
@Composable
fun showBrandMark(
    userId: String,
    marks: BrandMarkRepository,
    seals: VerificationRepository,
) {
    val colors = LocalAppColors.current
    val context = LocalContext.current
    val resolved = resolveMark(userId, marks)

    // Whether the seal dialog is showing.
    var open by remember { mutableStateOf(false) }

    // Tapping is only possible while a current label exists; the ended notice is not clickable.
    val current = resolved.marks.buildLabel(context)
    if (current != null) {
        val description = stringResource(R.string.bipe_brand_mark_title)
        Text(
            text = current,
            color = colors.inkSecondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall,
            modifier =
                Modifier.clickable(
                    onClickLabel = description,
                    role = Role.Button,
                    onClick = {
                        open = true
                    },
                ),
        )
    } else {
        val ended = resolved.endedBrand
        if (ended != null) {
            showIconLabel(
                icon = AppIcon.INFO,
                label = stringResource(R.string.bipe_brand_mark_ended, ended),
                color = colors.trustCautionInk,
            )
        }
    }

    // The seal dialog is composed only while open.
    if (open) {
        // The dialog receives every resolved mark, including those with unknown roles.
        showSealDialog(resolved.marks, seals) { open = false }
    }
}

/**
 * Resolve what the render surface can show: the operator's current marks, or the most recently
 * ended brand mark. Keyed on [BrandMarkRepository.endedState] so the result is recomputed when it
 * changes.
 */
@Composable
fun resolveMark(
    userId: String?,
    marks: BrandMarkRepository?,
): BipeBrandMarksState {
    // Without a repository or a user there is nothing to look up and no fetch is started.
    if (marks == null || userId == null) return BipeBrandMarksState()
    val ended by marks.entries.collectAsState()
    // Recomputed only when the ended state or userId changes.
    return remember(ended, userId) {
        // Ids that are not verified operators never trigger a fetch and always resolve to empty.
        if (!TextFormat.isVerifiedOperator(userId)) return@remember BipeBrandMarksState()
        val entry = marks.entries.value[userId]
        // Fetch when there is no entry or it has expired; [BrandMarkRepository.inFlight] keeps a
        // single fetch per user in flight.
        if (entry == null || entry.expiryMillis <= marks.clock()) {
            val shouldFetch =
                synchronized(marks.lock) {
                    // add succeeds only for the first caller, so only that caller launches the
                    // fetch.
                    marks.inFlight.add(userId)
                }
            if (shouldFetch) {
                marks.scope.launch(block = TaskSuspendLambda(marks, userId, null, 7) as suspend CoroutineScope.() -> Unit)
            }
        }
        // An expired entry is still returned while its refresh runs, so the old marks stay visible
        // until then.
        entry?.state ?: BipeBrandMarksState()
    }
}

/** Display label for one mark, or null for an unknown role. */
fun BipeBrandMark.labelFor(
    context: Context,
): String? =
    when (label) {
        "revendedor" -> context.getString(R.string.bipe_brand_mark_label_revendedor, brandName)
        "corretor" -> context.getString(R.string.bipe_brand_mark_label_corretor, brandName)
        "representante" -> context.getString(R.string.bipe_brand_mark_label_representante, brandName)
        "revendedora" -> context.getString(R.string.bipe_brand_mark_label_revendedora, brandName)
        else -> null
    }

/** The first mark's label, followed by the count of further marks when there are several. */
fun List<BipeBrandMark>.buildLabel(
    context: Context,
): String? {
    val primary = firstOrNull() ?: return null
    // If the first mark's role is unknown the whole label is null, even when later marks are
    // known.
    val primaryLabel = primary.labelFor(context) ?: return null
    return if (size > 1) {
        // With three marks the result is the first mark's label, a space, then the "more" text
        // with "2".
        val more = context.getString(R.string.bipe_brand_mark_more, (size - 1).toString())
        primaryLabel + " " + more
    } else {
        primaryLabel
    }
}
