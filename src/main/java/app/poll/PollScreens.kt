/*
 * Compose screens for polls: a results view, a creation dialog, a detail and vote dialog with an
 * end-poll confirmation, a history list, and a company question card. ShowPollResults draws one
 * PollOptionRow per option and passes each row the poll's vote total, so the rows and the footer
 * agree on whether counts are hidden. ShowCreatePoll keeps the form in remembered Compose state
 * and hands those same state holders to PollContent. ShowPollDetail looks up its poll by event id
 * in the timeline's message flow and ends it through the view model. ShowPollHistory owns a
 * PollsTimelineController for the room and closes it on dispose, while ShowQuestionCard sends
 * answers with replyToPoll and tracks one pending answer at a time.
 */
@file:JvmName("PollScreens")

package app.poll

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.company.CompanyProfileSheet
import app.matrix.AccountSession
import app.dalbera.model.BadgePayload
import app.timeline.RoomTimelineViewModel
import app.ui.LocalAppColors
import chat.bipe.app.R
import java.text.NumberFormat
import kotlinx.coroutines.launch

/** Poll results view: header, question, one row per option and the vote total (or a hidden-results note). */
@Composable
fun ShowPollResults(
    poll: PollData,
) {
    val colors = LocalAppColors.current
    // A null total means the results are hidden: every row then skips its share bar, and the
    // footer shows the hidden-results note instead of a count.
    val total = poll.totalVotes
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painterResource(R.drawable.phosphor_chart_bar),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = colors.accentInk,
            )
            // The header label depends on isEnded, showing the ended title once the poll is closed
            // and the normal title otherwise.
            Text(
                stringResource(
                    if (poll.isEnded) {
                        R.string.bipe_app_poll_ended
                    } else {
                        R.string.bipe_app_poll_title
                    },
                ),
                color = colors.accentInk,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelMedium,
            )
        }
        Text(
            poll.question,
            color = colors.inkPrimary,
            style = MaterialTheme.typography.titleMedium,
        )
        poll.options.forEach { option ->
            PollOptionRow(option, total)
        }
        Text(
            if (total == null) {
                stringResource(R.string.bipe_app_poll_results_hidden)
            } else {
                // getIntegerInstance formats with the default locale's grouping, so 1234 votes
                // shows as "1,234" in an English locale.
                stringResource(R.string.bipe_app_poll_votes, NumberFormat.getIntegerInstance().format(total))
            },
            color = colors.inkSecondary,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

/** Full-screen poll creation dialog. */
@Composable
@JvmName("showCreatePoll")
fun ShowCreatePoll(
    timeline: RoomTimelineViewModel?,
    poll: PollData? = null,
    onClose: () -> Unit,
) {
    val colors = LocalAppColors.current
    val scope = rememberCoroutineScope()
    // The form is seeded from poll when editing. remember has no key, so a later change to the
    // poll parameter does not reset what the user typed.
    val question = remember { mutableStateOf(poll?.question ?: "") }
    val options =
        remember {
            (poll?.options?.map { it.text } ?: listOf("", "")).toMutableStateList()
        }
    val hideResults = remember { mutableStateOf(poll?.hidesResults ?: false) }
    val busy = remember { mutableStateOf(false) }
    val sendFailed = remember { mutableStateOf(false) }
    // This is recomputed on every recomposition, trimming each entry and dropping empty ones. For
    // example, ["  Yes ", "", "No"] becomes ["Yes", "No"], which has size 2.
    val validOptions = options.map { it.trim() }.filterTo(ArrayList()) { it.isNotEmpty() }
    // Sending needs a non-blank question, at least two non-empty options and no send already in
    // progress. Each of the three conditions can disable it on its own.
    val canSend = question.value.isNotBlank() && validOptions.size >= 2 && !busy.value

    // Back is ignored while busy so the screen cannot be closed mid-send. Otherwise back calls
    // onClose.
    BackHandler(enabled = !busy.value, onBack = onClose)
    Surface(
        Modifier.fillMaxSize().testTag("poll-create"),
        color = colors.surfaceBase,
    ) {
        // The MutableState holders themselves are passed rather than their values, so PollContent
        // reads and writes the same state this function created.
        PollContent(
            poll,
            onClose,
            busy,
            colors,
            timeline,
            scope,
            validOptions,
            canSend,
            sendFailed,
            question,
            hideResults,
            options,
        ).Content()
    }
}

/** Poll detail / vote dialog, with a confirmation dialog for ending the poll. */
@Composable
fun ShowPollDetail(
    session: AccountSession,
    timeline: RoomTimelineViewModel,
    eventId: String?,
    onEdit: (PollData) -> Unit,
    onClose: () -> Unit,
) {
    val colors = LocalAppColors.current
    val scope = rememberCoroutineScope()
    val ctx: Context = LocalContext.current
    // The poll is found by scanning the current message list for a poll whose eventId equals
    // eventId, and is null when none matches. Because this collects messagesFlow, each new
    // emission recomposes the screen with fresh vote data.
    val poll =
        timeline.messagesFlow.collectAsState().value
            .firstOrNull { message -> message.poll?.eventId == eventId }
            ?.poll
    val confirmEnd = remember { mutableStateOf(false) }
    // Both strings are resolved here in composable scope, since stringResource cannot be called
    // from inside the coroutines launched later.
    val voteError = stringResource(R.string.bipe_app_poll_vote_error)
    val stoppedError = stringResource(R.string.bipe_app_poll_ended_text)
    // The list starts empty and is filled by memberIds once per roomId. A new roomId restarts the
    // load, but a new session alone does not.
    val members =
        produceState(initialValue = emptyList<String>(), timeline.roomId) {
            value = timeline.memberIds(session)
        }

    BackHandler(onBack = onClose)
    Surface(
        Modifier.fillMaxSize().testTag("poll-detail"),
        color = colors.surfaceBase,
    ) {
        PollDetailContent(onClose, poll, colors, onEdit, timeline, scope, voteError, members, confirmEnd)
    }

    // The confirmation appears only while confirmEnd is set and the poll still resolves. If the
    // poll drops out of the message list, the dialog disappears too.
    if (confirmEnd.value && poll != null) {
        AlertDialog(
            onDismissRequest = { confirmEnd.value = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        confirmEnd.value = false
                        scope.launch { timeline.endPoll(poll.eventId, stoppedError) }
                    },
                ) {
                    Text(stringResource(R.string.bipe_app_poll_end), color = colors.trustDangerInk)
                }
            },
            dismissButton = {
                TextButton(onClick = { confirmEnd.value = false }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            text = { Text(stringResource(R.string.bipe_app_poll_end_confirm)) },
        )
    }
}

/** Poll history dialog. */
@Composable
@JvmName("showPollHistory")
fun ShowPollHistory(
    session: AccountSession,
    roomId: String,
    onBack: () -> Unit,
) {
    val colors = LocalAppColors.current
    val scope = rememberCoroutineScope()
    val polls =
        remember(roomId, session) {
            // A new controller is created whenever roomId or session changes, and the previous one
            // is closed by the DisposableEffect below.
            PollsTimelineController(roomId, scope, session)
        }
    // Keyed on polls, so onDispose closes a replaced controller as well as the one still held when
    // the screen leaves composition.
    DisposableEffect(polls) {
        onDispose { polls.close() }
    }
    val items = polls.stateFlow.collectAsState()
    BackHandler(onBack = onBack)
    Surface(
        Modifier.fillMaxSize().testTag("poll-history"),
        color = colors.surfaceBase,
    ) {
        PollHistoryContent(onBack, items, polls, colors)
    }
}

/** One poll option: text, own-vote check, vote count and a share bar when totals are known. */
@Composable
@JvmName("showPollOption")
fun PollOptionRow(
    option: Option,
    totalVotes: Int?,
) {
    val colors = LocalAppColors.current
    // A null voteCount means counts are hidden for this option, so neither the number nor the bar
    // is drawn.
    val votes = option.voteCount
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                option.text,
                modifier = Modifier.weight(1f),
                color = colors.inkPrimary,
                style = MaterialTheme.typography.bodyLarge,
            )
            if (option.isYourVote) {
                Icon(
                    painterResource(R.drawable.phosphor_check),
                    contentDescription = stringResource(R.string.bipe_app_poll_your_vote),
                    modifier = Modifier.size(14.dp),
                    tint = colors.accentFill,
                )
            }
            if (votes != null) {
                Spacer(Modifier.width(6.dp))
                Text(
                    NumberFormat.getIntegerInstance().format(votes),
                    color = colors.inkSecondary,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
        }
        // Requiring totalVotes > 0 avoids dividing by zero. For example, 3 of 12 votes gives
        // fillMaxWidth(0.25f), a bar a quarter of the track's width.
        if (votes != null && totalVotes != null && totalVotes > 0) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(6.dp)
                    .background(colors.surfaceSunken, CircleShape),
            ) {
                Box(
                    Modifier
                        .fillMaxWidth(votes.toFloat() / totalVotes)
                        .height(6.dp)
                        .background(
                            if (!option.isWinner && !option.isYourVote) colors.lineStrong else colors.accentFill,
                            CircleShape,
                        ),
                )
            }
        }
    }
}

/** Question card from a company: tapping an option sends the answer, the header opens the company profile. */
@Composable
fun ShowQuestionCard(
    question: PollData,
    companyName: String,
    company: BadgePayload?,
    model: RoomTimelineViewModel,
) {
    val colors = LocalAppColors.current
    val scope = rememberCoroutineScope()
    // Answer id currently being sent, or null.
    val pending = remember(question.eventId) { mutableStateOf<String?>(null) }
    val voteError = remember(question.eventId) { mutableStateOf(false) }
    // Not keyed, so an open company sheet stays open even if the card switches to another
    // question.
    val showCompany = remember { mutableStateOf(false) }
    val ended = question.isEnded
    val options = question.options
    // The user's answer is matched by answerId against question.yourVote. It is null when there is
    // no vote or no option matches.
    val yourAnswer = options.firstOrNull { it.answerId == question.yourVote }
    val shape = RoundedCornerShape(12.dp)

    Column(
        Modifier.testTag("question-card"),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(
            Modifier
                .clickable(role = Role.Button) { showCompany.value = true }
                .semantics(mergeDescendants = false) { heading() },
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painterResource(R.drawable.phosphor_seal_check),
                contentDescription = stringResource(R.string.bipe_badge_company),
                modifier = Modifier.size(18.dp),
                tint = colors.trustVerifiedInk,
            )
            Text(
                stringResource(R.string.bipe_app_question_from, companyName),
                color = colors.inkPrimary,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleSmall,
            )
        }
        Text(
            question.question,
            color = colors.inkPrimary,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleLarge,
        )
        options.forEach { option ->
            val isSelected = option.isYourVote
            Row(
                Modifier
                    .fillMaxWidth()
                    .heightIn(min = 56.dp)
                    .background(if (isSelected) colors.accentFill else colors.surfaceRaised, shape)
                    .border(1.5.dp, if (isSelected) colors.accentFill else colors.inkPrimary, shape)
                    .clickable(enabled = !ended && pending.value == null, role = Role.Button) {
                        pending.value = option.answerId
                        voteError.value = false
                        scope.launch {
                            // A false result from replyToPoll shows the error text. pending is
                            // cleared after either outcome, which re-enables the options.
                            voteError.value = !model.replyToPoll(question.eventId, option.answerId)
                            pending.value = null
                        }
                    }
                    .semantics(mergeDescendants = false) { selected = isSelected }
                    .padding(horizontal = 14.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    option.text,
                    modifier = Modifier.weight(1f),
                    color = if (isSelected) colors.inkOnAccent else colors.inkPrimary,
                    fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
                    style = MaterialTheme.typography.bodyLarge,
                )
                // The option being sent shows a spinner in place of the check icon until the reply
                // finishes.
                if (pending.value == option.answerId) {
                    CircularProgressIndicator(
                        Modifier.size(20.dp),
                        color = colors.inkPrimary,
                        strokeWidth = 2.dp,
                    )
                } else if (isSelected) {
                    Icon(
                        painterResource(R.drawable.phosphor_check_circle),
                        contentDescription = null,
                        modifier = Modifier.size(22.dp),
                        tint = colors.inkOnAccent,
                    )
                }
            }
        }
        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            // The when branches are checked in order, so a closed question shows the closed note
            // even if the user has an answer.
            when {
                ended ->
                    Text(
                        stringResource(R.string.bipe_app_question_closed),
                        color = colors.inkSecondary,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                yourAnswer != null -> {
                    Text(
                        stringResource(R.string.bipe_app_question_your_answer, yourAnswer.text),
                        color = colors.inkPrimary,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Text(
                        stringResource(R.string.bipe_app_question_change_hint),
                        color = colors.inkSecondary,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                else ->
                    Text(
                        stringResource(R.string.bipe_app_question_hint),
                        color = colors.inkSecondary,
                        style = MaterialTheme.typography.bodyMedium,
                    )
            }
            // The vote error line appears under whichever status branch is shown, and it is
            // cleared when the next tap starts a send.
            if (voteError.value) {
                Text(
                    stringResource(R.string.bipe_app_poll_vote_error),
                    color = colors.trustDangerInk,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }

    // company may be null; the sheet receives it as is, along with a callback that clears
    // showCompany to dismiss it.
    if (showCompany.value) {
        CompanyProfileSheet(company, { showCompany.value = false })
    }
}
