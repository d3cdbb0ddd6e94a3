/*
 * Runs ten composable slot bodies and one gesture handler behind a single Function3, choosing the
 * body by caseIndex and casting the three captured values and the three call arguments to the
 * types that body needs. Cases 0 through 9 take p2 as the composer and p3 as Int flags; each runs
 * its content only when composer.R returns true and otherwise calls composer.U. Click actions are
 * kept in the composer: the value read with O is reused unless it is identical to k2.m_2.a or one
 * of the f or h checks on its inputs returns true, in which case a new action is built and stored
 * with k0. Any other caseIndex treats p1 and p2 as a zoom factor and a packed pan, and writes
 * scale and offsets into three e1_2 states.
 */
package app.chat2

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import chat.bipe.app.R

import app.chat3.RoomListStore
import app.people.ToggleAction

import h2.ga_2
import h2.ma_2
import h2.na_2
import h2.r7_2

import i1.f1_2

import app.compose.runtime.e1_2

import app.agenda.ActionLambda3

import app.chat3.ChatCardsKt
import app.chat3.ChatCommands
import app.chat3.ChatListViewModel
import app.chat3.ChatSummary
import app.chat3.CopyAction
import app.chat3.LabelInfo
import app.chat3.SearchState
import app.chat3.StateSetter

import app.effects.ListEffect

import app.icons.ArchiveStatus

import app.appearance.ProfileRepository
import app.appearance.RoomAvatarKt
import app.appearance.TouchTargets

import app.room2.ActionRunner
import app.room2.GroupScreensKt
import app.room2.MemberSelector
import app.room2.PersonPick

import app.dalbera.ui.BipeColors

/**
 * Each instance binds one case: the three captures are fixed at construction, while p1 to p3 come
 * fresh on each call, so the same object can be invoked repeatedly. Captures are typed Any? and
 * cast on every call; a capture of the wrong class raises ClassCastException at its cast, while
 * generic arguments such as MutableState<Boolean> are not checked until a value is read.
 */
class ComposeSlotLambda(
    val firstCapture: Any?,
    val secondCapture: Any?,
    val thirdCapture: Any?,
    val caseIndex: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * Only case 5 and the fallback branch read p1; the other cases ignore it. Nothing is returned,
     * so all output goes through composer calls or state writes.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ) {
        // caseIndex values 0 to 9 select the matching branch; every other value, including
        // negatives, reaches the else branch.
        when (caseIndex) {
            0 -> {
                val title = firstCapture as String
                val onAction = secondCapture as () -> Unit
                val isSelf = thirdCapture as MutableState<Boolean>
                val composer = p2 as k2.r_2
                val changed = p3 as Int
                // Worked example of the mask: changed = 16 gives 16 and 17 = 16, so the second
                // argument is false; changed = 17 or 0 gives 17 or 0, both different from 16, so
                // it is true. The same test gates cases 1 to 4 and 6 to 9.
                if (composer.R(changed and 1, changed and 17 != 16)) {
                    // The fourth and fifth arguments both follow isSelf: when it holds true the
                    // fourth is false and the trailing slot gets AppScreens.selectedTrailing; when
                    // false the fourth is true and the trailing slot is null. onAction is passed
                    // straight through without caching, unlike the clicks in case 1.
                    AppScreens.ClickableListItem(
                        ArchiveStatus.NOTEPAD,
                        title,
                        n3.c_2.u0(R.string.bipe_self_chat_subtitle, composer),
                        !isSelf.value,
                        if (isSelf.value) AppScreens.selectedTrailing else null,
                        onAction,
                        composer,
                        6,
                        0,
                    )
                } else {
                    // Reached when R returns false; this branch emits no list item of its own on
                    // this pass.
                    composer.U()
                }
            }

            // Emits up to seven h2.r_2.b entries, each labelled through a LabelInfo index on the
            // RoomListStore capture and each paired with a cached click action that also carries
            // onDismiss. Emission order is index 0, the optional 3 and 4, then 5, 6, 1 and 2.
            1 -> {
                // Captures are cast in a different order from the secondary constructor's
                // parameters: that constructor stores onCommand first, colors second and onDismiss
                // third, which is how this branch reads them.
                val onDismiss = thirdCapture as MutableState<Boolean>
                val onCommand = firstCapture as ChatCommands
                val colors = secondCapture as RoomListStore
                val composer = p2 as k2.r_2
                val changed = p3 as Int
                if (composer.R(changed and 1, changed and 17 != 16)) {
                    val firstText = s2.h_2.d(1287932166, LabelInfo(colors, 0), composer)
                    // Using or rather than || means both f calls run on every pass, even when the
                    // first already returned true.
                    val firstInvalid = composer.f(onDismiss) or composer.f(onCommand)
                    var firstClick = composer.O()
                    // A stored value identical to this one is treated the same as a changed input:
                    // a new action is built and stored.
                    val empty = k2.m_2.a
                    if (firstInvalid || firstClick === empty) {
                        // CopyAction kinds 2, 3, 4, 0 and 1 serve the five entries that are always
                        // present, each built over the same onDismiss and onCommand pair.
                        firstClick = CopyAction(onDismiss, onCommand, 2)
                        composer.k0(firstClick)
                    }
                    h2.r_2.b(firstText, firstClick as () -> Unit, null, null, null, false, null, null, composer, 6, 508)
                    // The primary extra entry appears only when onPrimaryExtra is non-null; both
                    // arms open an a0 group with different keys and close it with p(false) inside
                    // the arm, so the calls stay paired whichever arm runs.
                    val primaryExtra = onCommand.onPrimaryExtra
                    if (primaryExtra == null) {
                        composer.a0(-1434589920)
                        composer.p(false)
                    } else {
                        composer.a0(-1434589919)
                        val extraText = s2.h_2.d(1832342201, LabelInfo(colors, 3), composer)
                        // Here the second f check is on primaryExtra rather than onCommand, so the
                        // rebuild condition follows the extra callback itself.
                        val extraInvalid = composer.f(onDismiss) or composer.f(primaryExtra)
                        var extraClick = composer.O()
                        if (extraInvalid || extraClick === empty) {
                            extraClick = ToggleAction(onDismiss, primaryExtra, 13)
                            composer.k0(extraClick)
                        }
                        h2.r_2.b(extraText, extraClick as () -> Unit, null, null, null, false, null, null, composer, 6, 508)
                        composer.p(false)
                    }
                    // Unlike the primary branch, neither arm here calls p(false); the single
                    // p(false) after the if serves whichever a0 ran, so each path still makes one
                    // a0 and one p(false) call.
                    val secondaryExtra = onCommand.onSecondaryExtra
                    if (secondaryExtra == null) {
                        composer.a0(-1434423450)
                    } else {
                        composer.a0(-1434423449)
                        val extraText = s2.h_2.d(-281463056, LabelInfo(colors, 4), composer)
                        val extraInvalid = composer.f(onDismiss) or composer.f(secondaryExtra)
                        var extraClick = composer.O()
                        if (extraInvalid || extraClick === empty) {
                            extraClick = ToggleAction(onDismiss, secondaryExtra, 14)
                            composer.k0(extraClick)
                        }
                        h2.r_2.b(extraText, extraClick as () -> Unit, null, null, null, false, null, null, composer, 6, 508)
                    }
                    composer.p(false)
                    // This entry and the target entry are the only two whose sixth argument is
                    // computed; the others pass false. Example: onCommand.locked = true gives
                    // false here.
                    val fifthEnabled = !onCommand.locked
                    val fifthText = s2.h_2.d(526503421, LabelInfo(colors, 5), composer)
                    val fifthInvalid = composer.f(onDismiss) or composer.f(onCommand)
                    var fifthClick = composer.O()
                    if (fifthInvalid || fifthClick === empty) {
                        fifthClick = CopyAction(onDismiss, onCommand, 3)
                        composer.k0(fifthClick)
                    }
                    h2.r_2.b(fifthText, fifthClick as () -> Unit, null, null, null, fifthEnabled, null, null, composer, 6, 476)
                    val sixthText = s2.h_2.d(790200446, LabelInfo(colors, 6), composer)
                    val sixthInvalid = composer.f(onDismiss) or composer.f(onCommand)
                    var sixthClick = composer.O()
                    if (sixthInvalid || sixthClick === empty) {
                        sixthClick = CopyAction(onDismiss, onCommand, 4)
                        composer.k0(sixthClick)
                    }
                    h2.r_2.b(sixthText, sixthClick as () -> Unit, null, null, null, false, null, null, composer, 6, 508)
                    // True only when onCommand.target is non-null; a null target gives false for
                    // this entry.
                    val targetEnabled = onCommand.target != null
                    val targetText = s2.h_2.d(1053897471, LabelInfo(colors, 1), composer)
                    val targetInvalid = composer.f(onDismiss) or composer.f(onCommand)
                    var targetClick = composer.O()
                    if (targetInvalid || targetClick === empty) {
                        // The target entry uses CopyAction kind 0 and LabelInfo index 1 although
                        // it is emitted after index 6, so the indexes do not follow emission
                        // order.
                        targetClick = CopyAction(onDismiss, onCommand, 0)
                        composer.k0(targetClick)
                    }
                    h2.r_2.b(targetText, targetClick as () -> Unit, null, null, null, targetEnabled, null, null, composer, 6, 476)
                    val lastText = s2.h_2.d(1317594496, LabelInfo(colors, 2), composer)
                    val lastInvalid = composer.f(onDismiss) or composer.f(onCommand)
                    var lastClick = composer.O()
                    if (lastInvalid || lastClick === empty) {
                        lastClick = CopyAction(onDismiss, onCommand, 1)
                        composer.k0(lastClick)
                    }
                    h2.r_2.b(lastText, lastClick as () -> Unit, null, null, null, false, null, null, composer, 6, 508)
                } else {
                    composer.U()
                }
            }

            2 -> {
                // Emits a node from rowPolicy holding the read-error text, given
                // LayoutWeightElement(1.0f, true) with 16f passed to a_2.m, followed by a retry
                // control. The sequence d0, then k(nodeFactory) when S is true or n0 otherwise,
                // then the setter calls, then children, then p(true) repeats for every layout node
                // in cases 2, 3, 4 and 6; the setters run after the k/n0 branch and before any
                // child.
                val colors = firstCapture as BipeColors
                val viewModel = secondCapture as ChatListViewModel
                val readError = thirdCapture as State<String?>
                val composer = p2 as k2.r_2
                val changed = p3 as Int
                if (composer.R(changed and 1, changed and 17 != 16)) {
                    val verticalAlignment = w2.c_2.W
                    val rowPolicy = f1_2.a(i1.i_2.a, verticalAlignment, composer, 48)
                    // composer.T is folded to an Int with Long.hashCode; it is written through v
                    // only when S is true or the stored O value differs, so an unchanged stored
                    // hash skips the write.
                    val hashCode = java.lang.Long.hashCode(composer.T)
                    val localMap = composer.l()
                    val modifier = w2.a_2.c(composer, w2.o_2.a)
                    val nodeFactory = v3.j_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    k2.b_2.D(rowPolicy, composer, v3.j_2.f)
                    k2.b_2.D(localMap, composer, v3.j_2.e)
                    val setHash = v3.j_2.g
                    if (composer.S || composer.O() != hashCode) {
                        org.gallarel.rustcomponents.sdk.a_2.v(hashCode, composer, hashCode, setHash)
                    }
                    k2.b_2.D(modifier, composer, v3.j_2.d)
                    val text = n3.c_2.u0(R.string.bipe_chat_read_error, composer)
                    val textColor = colors.trustDangerInk
                    if (!(1.0f > 0.0)) {
                        j1.a_2.a("invalid weight; must be greater than zero")
                    }
                    ga_2.b(
                        text,
                        androidx.compose.foundation.layout.a_2.m(LayoutWeightElement(1.0f, true), 16f),
                        textColor,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        131064,
                    )
                    // The retry action is a bound reference to viewModel::retryReadAction, rebuilt
                    // only when h(viewModel) returns true or the stored slot matches k2.m_2.a;
                    // readError is left out of the check because it only feeds the third argument
                    // below.
                    val viewModelChanged = composer.h(viewModel)
                    var retryAction = composer.O()
                    if (viewModelChanged || retryAction === k2.m_2.a) {
                        val reference = viewModel::retryReadAction
                        composer.k0(reference)
                        retryAction = reference
                    }
                    // The third argument is true only while readError holds null.
                    r7_2.i(
                        retryAction as () -> Unit,
                        null,
                        readError.value == null,
                        null,
                        null,
                        null,
                        ChatCardsKt.retryButtonContent,
                        composer,
                        805306368,
                        506,
                    )
                    // Pairs with the d0 call at the start of this branch.
                    composer.p(true)
                } else {
                    composer.U()
                }
            }

            // Follows the same layout sequence as case 2 with the archive error text; the click is
            // ActionLambda3 kind 14 over viewModel and archiveState, rebuilt when h(viewModel) or
            // f(archiveState) is true, and the third argument to r7_2.i is always false here.
            3 -> {
                val colors = firstCapture as BipeColors
                val viewModel = secondCapture as ChatListViewModel
                val archiveState = thirdCapture as MutableState<Boolean>
                val composer = p2 as k2.r_2
                val changed = p3 as Int
                if (composer.R(changed and 1, changed and 17 != 16)) {
                    val verticalAlignment = w2.c_2.W
                    val rowPolicy = f1_2.a(i1.i_2.a, verticalAlignment, composer, 48)
                    val hashCode = java.lang.Long.hashCode(composer.T)
                    val localMap = composer.l()
                    val modifier = w2.a_2.c(composer, w2.o_2.a)
                    val nodeFactory = v3.j_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    k2.b_2.D(rowPolicy, composer, v3.j_2.f)
                    k2.b_2.D(localMap, composer, v3.j_2.e)
                    val setHash = v3.j_2.g
                    if (composer.S || composer.O() != hashCode) {
                        org.gallarel.rustcomponents.sdk.a_2.v(hashCode, composer, hashCode, setHash)
                    }
                    k2.b_2.D(modifier, composer, v3.j_2.d)
                    val text = n3.c_2.u0(R.string.bipe_archive_error, composer)
                    val textColor = colors.trustDangerInk
                    if (!(1.0f > 0.0)) {
                        j1.a_2.a("invalid weight; must be greater than zero")
                    }
                    ga_2.b(
                        text,
                        androidx.compose.foundation.layout.a_2.m(LayoutWeightElement(1.0f, true), 16f),
                        textColor,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        131064,
                    )
                    val invalid = composer.h(viewModel) or composer.f(archiveState)
                    var onClick = composer.O()
                    if (invalid || onClick === k2.m_2.a) {
                        onClick = ActionLambda3(14, viewModel, archiveState)
                        composer.k0(onClick)
                    }
                    r7_2.i(
                        onClick as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        ChatCardsKt.archiveRetryButtonContent,
                        composer,
                        805306368,
                        510,
                    )
                    composer.p(true)
                } else {
                    composer.U()
                }
            }

            // Emits a node from columnPolicy, built with 8f through i1.i_2.g and given 16f padding
            // on its modifier. It holds the no-results message formatted with the current query
            // and, for handle-style queries only, a find link plus a hint.
            4 -> {
                val colors = firstCapture as BipeColors
                val onSelect = secondCapture as (String) -> Unit
                val searchState = thirdCapture as State<SearchState>
                val composer = p2 as k2.r_2
                val changed = p3 as Int
                if (composer.R(changed and 1, changed and 17 != 16)) {
                    val baseModifier = w2.o_2.a
                    val paddedModifier = androidx.compose.foundation.layout.a_2.m(baseModifier, 16f)
                    val columnPolicy = i1.s_2.a(i1.i_2.g(8f), w2.c_2.Y, composer, 6)
                    val hashCode = java.lang.Long.hashCode(composer.T)
                    val localMap = composer.l()
                    val modifier = w2.a_2.c(composer, paddedModifier)
                    val nodeFactory = v3.j_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    k2.b_2.D(columnPolicy, composer, v3.j_2.f)
                    k2.b_2.D(localMap, composer, v3.j_2.e)
                    val setHash = v3.j_2.g
                    if (composer.S || composer.O() != hashCode) {
                        org.gallarel.rustcomponents.sdk.a_2.v(hashCode, composer, hashCode, setHash)
                    }
                    k2.b_2.D(modifier, composer, v3.j_2.d)
                    // The current query is the sole format argument for
                    // bipe_app_search_no_results.
                    ga_2.b(
                        n3.c_2.v0(
                            R.string.bipe_app_search_no_results,
                            arrayOf<Any?>(searchState.value.query),
                            composer,
                        ),
                        null,
                        colors.inkSecondary,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        131066,
                    )
                    // Read again rather than reusing the value from the message above, so this
                    // check uses whatever searchState holds at this point.
                    val value = searchState.value
                    // Worked cases: query "@name" with no results and isSearching false shows the
                    // link and hint; "name", or "@name" while isSearching is true or with any
                    // results, shows only the message. The false argument to startsWith is
                    // ignoreCase, which makes no difference for "@".
                    if (value.query.startsWith("@", false) && value.results.isEmpty() && !value.isSearching) {
                        composer.a0(-154785739)
                        val findText = n3.c_2.u0(R.string.bipe_app_search_find_handle, composer)
                        val linkColor = colors.accentFill
                        val touchModifier = TouchTargets.minimumTouchTarget(baseModifier)
                        // ActionLambda3 kind 17 receives onSelect and the searchState object
                        // itself, not a snapshot of its value; both are checked with f before
                        // reuse.
                        val invalid = composer.f(onSelect) or composer.f(searchState)
                        var onClick = composer.O()
                        if (invalid || onClick === k2.m_2.a) {
                            onClick = ActionLambda3(17, onSelect, searchState)
                            composer.k0(onClick)
                        }
                        ga_2.b(
                            findText,
                            androidx.compose.foundation.a_2.d(touchModifier, false, null, null, onClick as () -> Unit, 15),
                            linkColor,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            0,
                            0,
                            131064,
                        )
                        val hintText = n3.c_2.u0(R.string.bipe_start_chat_search_by_handle, composer)
                        // The hint's style is the l field of the ma_2 value read through
                        // composer.j(na_2.a); the other texts in this branch pass null in that
                        // position.
                        val hintStyle = (composer.j(na_2.a) as ma_2).l
                        ga_2.b(
                            hintText,
                            null,
                            colors.inkSecondary,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            hintStyle,
                            composer,
                            0,
                            0,
                            65530,
                        )
                    } else {
                        // The else arm opens a group with its own key, so both arms are served by
                        // the shared p(false) below.
                        composer.a0(-163723101)
                    }
                    composer.p(false)
                    // Calls run in reverse order of opening: p(false) for the a0 group first, then
                    // p(true) for the node from d0.
                    composer.p(true)
                } else {
                    composer.U()
                }
            }

            // Draws a room avatar sized from the scope's b() value and, when showsBadge() is true,
            // a 20f badge aligned by w2.c_2.O with a surfaceBase border and accentFill background.
            // This is the only numbered case that reads p1 and adds bits to changed itself.
            5 -> {
                val summary = firstCapture as ChatSummary
                val profiles = secondCapture as ProfileRepository
                val colors = thirdCapture as BipeColors
                val scope = p1 as i1.r_2
                val composer = p2 as k2.r_2
                var changed = p3 as Int
                // When neither bit of 6 is set, f(scope) decides which one to add: 4 when it
                // returns true, 2 otherwise. Example: changed = 0 with f true gives 4, and 4 and
                // 19 = 0 differs from 18, so content runs; changed = 18 keeps its bits (18 and 6 =
                // 2), and 18 and 19 = 18, so R gets false as its second argument.
                if (changed and 6 == 0) {
                    changed = changed or (if (composer.f(scope)) 4 else 2)
                }
                if (composer.R(changed and 1, changed and 19 != 18)) {
                    // Example: scope.b() = 100 gives scaledWidth 80; that and 92f go through
                    // d0.c_2.F, and the M field of the s4.f_2 result becomes the avatar size.
                    val scaledWidth = scope.b() * 0.8f
                    val avatarSize = (d0.c_2.F(s4.f_2(scaledWidth), s4.f_2(92f)) as s4.f_2).M
                    RoomAvatarKt.RoomAvatar(
                        summary.name,
                        summary.avatarUrl,
                        profiles,
                        avatarSize,
                        summary.fallbackText,
                        false,
                        false,
                        summary.placeholder,
                        null,
                        summary.isRoom,
                        composer,
                        0,
                        352,
                    )
                    if (summary.showsBadge()) {
                        composer.a0(173886850)
                        val alignment = w2.c_2.O
                        val aligned = androidx.compose.foundation.layout.b_2.a.a(w2.o_2.a, alignment)
                        // Continuing the example with avatarSize 80: endPadding is 20, and
                        // dividing by badgeInset gives 10 as the end value passed to a_2.q. The
                        // same 2f is also passed to d0.c_2.h and a_2.m below.
                        val endPadding = scope.b() - avatarSize
                        val badgeInset = 2f
                        val badgeModifier = androidx.compose.foundation.layout.c_2.n(
                            androidx.compose.foundation.layout.a_2.q(aligned, 0.0f, 0.0f, endPadding / badgeInset, 0.0f, 11),
                            20f,
                        )
                        val borderColor = colors.surfaceBase
                        val shape = q1.e_2.a
                        i1.n_2.a(
                            androidx.compose.foundation.a_2.b(
                                androidx.compose.foundation.layout.a_2.m(
                                    d0.c_2.h(badgeModifier, badgeInset, borderColor, shape),
                                    badgeInset,
                                ),
                                colors.accentFill,
                                shape,
                            ),
                            composer,
                            0,
                        )
                    } else {
                        // Group keys differ between the badge and no-badge arms; the p(false)
                        // after the if serves whichever arm ran.
                        composer.a0(164726319)
                    }
                    composer.p(false)
                } else {
                    composer.U()
                }
            }

            // Emits a row holding a 64f avatar, an i1.c_2.d call given 12f, and a weighted column
            // with the title; ChatTrailing follows the column inside the row, and every tag is
            // added after the row's p(true).
            6 -> {
                val tags = firstCapture as List<String>
                val summary = secondCapture as ChatSummary
                val profiles = thirdCapture as ProfileRepository
                val composer = p2 as k2.r_2
                val changed = p3 as Int
                if (composer.R(changed and 1, changed and 17 != 16)) {
                    val verticalAlignment = w2.c_2.W
                    val rowPolicy = f1_2.a(i1.i_2.a, verticalAlignment, composer, 48)
                    val hashCode = java.lang.Long.hashCode(composer.T)
                    val localMap = composer.l()
                    val baseModifier = w2.o_2.a
                    val rowModifier = w2.a_2.c(composer, baseModifier)
                    val nodeFactory = v3.j_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    // The setters are kept in locals because the nested column below reuses them,
                    // along with nodeFactory.
                    val setPolicy = v3.j_2.f
                    k2.b_2.D(rowPolicy, composer, setPolicy)
                    val setLocals = v3.j_2.e
                    k2.b_2.D(localMap, composer, setLocals)
                    val setHash = v3.j_2.g
                    if (composer.S || composer.O() != hashCode) {
                        org.gallarel.rustcomponents.sdk.a_2.v(hashCode, composer, hashCode, setHash)
                    }
                    val setModifier = v3.j_2.d
                    k2.b_2.D(rowModifier, composer, setModifier)
                    RoomAvatarKt.RoomAvatar(
                        summary.name,
                        summary.avatarUrl,
                        profiles,
                        64f,
                        summary.fallbackText,
                        false,
                        false,
                        summary.placeholder,
                        null,
                        summary.isRoom,
                        composer,
                        3072,
                        352,
                    )
                    i1.c_2.d(composer, androidx.compose.foundation.layout.c_2.r(baseModifier, 12f))
                    if (!(1.0f > 0.0)) {
                        j1.a_2.a("invalid weight; must be greater than zero")
                    }
                    val weight = LayoutWeightElement(1.0f, true)
                    val columnPolicy = i1.s_2.a(i1.i_2.c, w2.c_2.Y, composer, 0)
                    val columnHash = java.lang.Long.hashCode(composer.T)
                    val columnLocals = composer.l()
                    val columnModifier = w2.a_2.c(composer, weight)
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    k2.b_2.D(columnPolicy, composer, setPolicy)
                    k2.b_2.D(columnLocals, composer, setLocals)
                    if (composer.S || composer.O() != columnHash) {
                        org.gallarel.rustcomponents.sdk.a_2.v(columnHash, composer, columnHash, setHash)
                    }
                    k2.b_2.D(columnModifier, composer, setModifier)
                    // The title style is the h field of the ma_2 value read through na_2.a.
                    ChatCardsKt.ChatTitle(summary, summary.name, (composer.j(na_2.a) as ma_2).h, composer, 0)
                    // This p(true) pairs with the column's d0, so ChatTrailing is emitted in the
                    // row; the next p(true) pairs with the row's d0.
                    composer.p(true)
                    ChatCardsKt.ChatTrailing(summary, composer, 0)
                    composer.p(true)
                    // An empty tags list adds nothing; tags keep list order, and duplicates each
                    // produce their own ChatTag call.
                    for (tag in tags) {
                        ChatCardsKt.ChatTag(tag, composer, 0)
                    }
                } else {
                    composer.U()
                }
            }

            // Shows a sub-header with a caret and the view-list label, wired to stateSetter, then
            // hands the item count and a cached ListEffect to k2.b_2.h.
            7 -> {
                val stateSetter = firstCapture as StateSetter
                // items is read only for its size; elements are never cast, so any ArrayList
                // passes.
                val items = secondCapture as ArrayList<*>
                val listAction = thirdCapture as ActionLambda3
                val composer = p2 as k2.r_2
                val changed = p3 as Int
                if (composer.R(changed and 1, changed and 17 != 16)) {
                    ChatCardsKt.ChatSubHeader(
                        ArchiveStatus.CARET_RIGHT,
                        n3.c_2.u0(R.string.bipe_chat_mural_view_list, composer),
                        null,
                        null,
                        stateSetter,
                        composer,
                        6,
                        12,
                    )
                    val listSize = items.size
                    // Only f(listAction) decides whether the ListEffect is rebuilt; a change in
                    // items.size alone reuses the stored effect and only changes the first
                    // argument to h.
                    val actionChanged = composer.f(listAction)
                    var effect = composer.O()
                    if (actionChanged || effect === k2.m_2.a) {
                        effect = ListEffect(listAction, null, 29)
                        composer.k0(effect)
                    }
                    // The stored value is cast to Function2 before passing; any other value in the
                    // slot would raise ClassCastException here.
                    k2.b_2.h(listSize, composer, effect as Function2<*, *, *>)
                } else {
                    composer.U()
                }
            }

            // Two menu entries with fixed texts from GroupScreensKt; each click is a ToggleAction
            // pairing its item action with menuState, kinds 15 and 16. The rebuild checks only the
            // item action, so a different menuState object alone reuses the stored action.
            8 -> {
                // secondCapture holds the first item's action because the secondary constructor
                // swaps the two lambdas when storing them.
                val firstItemAction = secondCapture as () -> Unit
                val secondItemAction = firstCapture as () -> Unit
                val menuState = thirdCapture as MutableState<Boolean>
                val composer = p2 as k2.r_2
                val changed = p3 as Int
                if (composer.R(changed and 1, changed and 17 != 16)) {
                    val firstText = GroupScreensKt.primaryMenuText
                    val firstChanged = composer.f(firstItemAction)
                    var firstClick = composer.O()
                    val empty = k2.m_2.a
                    if (firstChanged || firstClick === empty) {
                        firstClick = ToggleAction(firstItemAction, menuState, 15)
                        composer.k0(firstClick)
                    }
                    h2.r_2.b(firstText, firstClick as () -> Unit, null, null, null, false, null, null, composer, 6, 508)
                    val secondText = GroupScreensKt.secondaryMenuText
                    val secondChanged = composer.f(secondItemAction)
                    var secondClick = composer.O()
                    if (secondChanged || secondClick === empty) {
                        secondClick = ToggleAction(secondItemAction, menuState, 16)
                        composer.k0(secondClick)
                    }
                    h2.r_2.b(secondText, secondClick as () -> Unit, null, null, null, false, null, null, composer, 6, 508)
                } else {
                    composer.U()
                }
            }

            // Renders one PersonItem whose click is ActionRunner kind 3 over selector and person,
            // rebuilt when h(selector) or f(person) is true; profiles is passed through and is not
            // part of the check.
            9 -> {
                val person = firstCapture as PersonPick
                val profiles = secondCapture as ProfileRepository
                val selector = thirdCapture as MemberSelector
                val composer = p2 as k2.r_2
                val changed = p3 as Int
                if (composer.R(changed and 1, changed and 17 != 16)) {
                    val invalid = composer.h(selector) or composer.f(person)
                    var onClick = composer.O()
                    if (invalid || onClick === k2.m_2.a) {
                        onClick = ActionRunner(3, selector, person)
                        composer.k0(onClick)
                    }
                    GroupScreensKt.PersonItem(person, profiles, onClick as () -> Unit, composer, 0)
                } else {
                    composer.U()
                }
            }

            else -> {
                // Fallback for every other caseIndex: p1 is the zoom factor for this gesture step
                // and p2 holds the pan in its Long field a, while p3 is unused.
                val scaleState = firstCapture as e1_2
                val offsetXState = secondCapture as e1_2
                val offsetYState = thirdCapture as e1_2
                val zoom = p1 as Float
                val pan = p2 as c3.b_2
                // Scale stays within 1x..4x; the pan is only applied while zoomed in.
                scaleState.f((scaleState.e() * zoom).coerceIn(1.0f, 4.0f))
                // Example: scale 3 and zoom 2 gives 6, stored as 4; scale 1 and zoom 0.5 gives
                // 0.5, stored as 1, which fails this test and resets both offsets to 0.
                if (scaleState.e() > 1.0f) {
                    val offsetX = offsetXState.e()
                    // pan.a carries two Float bit patterns: the upper 32 bits give the x delta and
                    // the lower 32 bits the y delta, each decoded with Float.fromBits and added to
                    // the current offset without scaling.
                    offsetXState.f(Float.fromBits((pan.a shr 32).toInt()) + offsetX)
                    val offsetY = offsetYState.e()
                    offsetYState.f(Float.fromBits((pan.a and 0xffffffffL).toInt()) + offsetY)
                } else {
                    offsetXState.f(0.0f)
                    offsetYState.f(0.0f)
                }
            }
        }
    }

    /**
     * Builds case 1 from arguments in onDismiss, onCommand, colors order, storing them as
     * onCommand, colors, onDismiss so the casts in case 1 match.
     */
    constructor(onDismiss: MutableState<Boolean>, onCommand: ChatCommands, colors: RoomListStore) :
        this(onCommand, colors, onDismiss, 1)

    /**
     * Builds case 8 and stores secondItemAction first and firstItemAction second, which is why
     * case 8 reads firstItemAction from secondCapture.
     */
    constructor(firstItemAction: () -> Unit, secondItemAction: () -> Unit, menuState: MutableState<Boolean>) :
        this(secondItemAction, firstItemAction, menuState, 8)
}
