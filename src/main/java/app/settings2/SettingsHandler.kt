/*
 * Packs six settings-screen callbacks into one function object. Each public constructor stores its
 * arguments in the shared slots and fixes kind, and invoke casts the slots back and runs that
 * kind's branch. Kinds 0 and 2 take a tapped digit string, kind 4 takes a card target, and kinds
 * 1, 3 and 5 take a LazyListScope and add rows to it. Kind 5 is the only other value a constructor
 * sets, and it falls to the final else branch. A slot's role depends on the kind, so each
 * constructor's positional this(...) call and the casts in the matching branch must be changed
 * together.
 */
package app.settings2

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.a11y.ActionInvoker
import app.core.CardTarget
import app.core.HomeCard
import app.core.Router
import app.feedback.SendContent
import app.friends.FriendsSingletons
import app.friends.FriendsViewModel
import app.friends.HandleResult
import app.home.CardStore
import app.home.HomeRepository
import app.invite.InviteManager
import app.keys.KeySelector
import app.lock.VerifyPinTask
import app.nav.NavState
import app.profile.Profile
import app.rows.NoticeContent
import app.rows.RowContent
import app.sections.CardsDestination
import app.sections.LogsContent
import app.sections.SectionContent
import app.sections.StorageContent
import app.sections.TextContent
import app.share.ShareLinks
import app.social.SocialActions
import app.tasks.HandleContent
import app.tasks.LaunchTask
import app.ui.IndexContentType
import app.ui.IndexKey
import app.ui.LoadingContent
import app.ui.NotFoundContent
import app.usage.UsageRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Several settings callbacks sharing one set of fields; [kind] selects which one runs.
 */
class SettingsHandler private constructor(
    private val kind: Int,
    private val source: Any?,
    private val context: Any?,
    private val view: Any?,
    private val scope: Any?,
    private val inputState: Any?,
    private val errorState: Any?,
    private val model: Any?,
    private val action: Any?,
    private val phaseState: Any?,
    private val resultState: Any?,
) : (Any?) -> Unit {

    /**
     * Kind 2: a digit tap routed through digitFeedback, which sits in source, with the lock
     * controller in the action slot.
     */
    constructor(
        context: Context,
        view: View,
        lockController: LockController,
        digitFeedback: DigitFeedback,
        model: SettingsModel,
        scope: CoroutineScope,
        inputState: MutableState<String>,
        errorState: MutableState<*>,
        phaseState: MutableState<SettingsDigitState>,
        resultState: MutableState<*>,
    ) : this(
        2,
        digitFeedback,
        context,
        view,
        scope,
        inputState,
        errorState,
        model,
        lockController,
        phaseState,
        resultState,
    )

    /**
     * Kind 0: direct digit entry. digitState is stored as it was when this handler was built, so
     * later changes to phaseState don't open or close entry for this instance. onUnlocked goes in
     * the action slot.
     */
    constructor(
        digitState: SettingsDigitState?,
        inputState: MutableState<String>,
        errorState: MutableState<*>,
        scope: CoroutineScope,
        phaseState: MutableState<SettingsDigitState>,
        model: SettingsModel,
        context: Context,
        view: View,
        onUnlocked: () -> Unit,
        resultState: MutableState<*>,
    ) : this(
        0,
        digitState,
        context,
        view,
        scope,
        inputState,
        errorState,
        model,
        onUnlocked,
        phaseState,
        resultState,
    )

    /**
     * Kind 1: the usage and storage rows. Apart from context, no argument lands in the slot its
     * name suggests: usage sits in view, router in scope, navState in model, and the storage
     * states are spread over action, phaseState and resultState.
     */
    constructor(
        text: String,
        router: Router,
        navState: NavState,
        usage: UsageRepository,
        context: Context,
        saverState: MutableState<*>,
        storageState: MutableState<*>,
        storageDialogState: MutableState<*>,
        storageProgressState: MutableState<*>,
        storageResultState: MutableState<*>,
    ) : this(
        1,
        text,
        context,
        usage,
        router,
        saverState,
        storageState,
        navState,
        storageResultState,
        storageDialogState,
        storageProgressState,
    )

    /**
     * Kind 5, served by the else branch: the friends list. Every argument moves to an unrelated
     * slot, e.g. loading into context and members into view.
     */
    constructor(
        reachNotice: State<String?>,
        handleResult: State<HandleResult?>,
        actions: SocialActions,
        viewModel: FriendsViewModel,
        query: State<String>,
        searched: State<Boolean>,
        router: Router,
        loading: State<Boolean>,
        members: State<List<*>>,
        invites: InviteManager,
    ) : this(
        5,
        reachNotice,
        loading,
        members,
        searched,
        handleResult,
        actions,
        router,
        invites,
        viewModel,
        query,
    )

    /**
     * Kind 3: the feedback form rows. Screenshots go in view and the launcher in action.
     */
    constructor(
        router: Router,
        textState: MutableState<*>,
        screenshots: SnapshotStateList<*>,
        launcher: ActivityResultLauncher<*>,
        logsState: MutableState<*>,
        scope: CoroutineScope,
        context: Context,
        model: SettingsModel,
        sendState: MutableState<*>,
        sendResultState: MutableState<*>,
    ) : this(
        3,
        router,
        context,
        screenshots,
        scope,
        textState,
        logsState,
        model,
        launcher,
        sendState,
        sendResultState,
    )

    /**
     * Kind 4: a tap on a home card. The card sits in source, the payload in view, the store in
     * inputState and navigate in errorState.
     */
    constructor(
        card: HomeCard,
        store: CardStore,
        onOpen: () -> Unit,
        navigate: (Any) -> Unit,
        scope: CoroutineScope,
        profile: State<Profile>,
        context: Context,
        onResult: Function1<*, *>,
        repository: HomeRepository,
        payload: String,
    ) : this(
        4,
        card,
        context,
        payload,
        scope,
        store,
        navigate,
        repository,
        onOpen,
        profile,
        onResult,
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        // In each branch, a slot cast or the cast of arg fails with ClassCastException if a
        // constructor's order and the branch's casts disagree, or if the caller passes the wrong
        // argument type for the kind.
        when (this.kind) {
            0 -> {
                val digitState = this.source as SettingsDigitState?
                val input = this.inputState as MutableState<String>
                val error = this.errorState as MutableState<Any?>
                val coroutineScope = this.scope as CoroutineScope
                val phase = this.phaseState as MutableState<SettingsDigitState>
                val settingsModel = this.model as SettingsModel
                val ctx = this.context as Context
                val hostView = this.view as View
                val onUnlocked = this.action as () -> Unit
                val result = this.resultState as MutableState<*>
                val digit = arg as String
                // A digit is taken only while the stored state is the empty state and fewer than
                // eight characters are held. Otherwise the tap is dropped without touching any
                // state.
                if (digitState == EmptyDigitState && input.value.length < 8) {
                    // The first digit of a new entry clears the previous attempt's error, so that
                    // message stays visible until typing resumes.
                    if (input.value.length == 0) {
                        error.value = null
                    }
                    input.value = input.value + digit
                    // A full PIN has been entered: reset the input and verify it.
                    if (input.value.length == 8) {
                        // The PIN is copied before the input is cleared, so the task gets all
                        // eight digits while the field is already empty. Example: with seven
                        // digits held, tapping 4 makes the length 8 and the string goes to
                        // VerifyPinTask.
                        val pin = input.value
                        input.value = ""
                        // Phase moves to checking before the launch, so it is set even before the
                        // coroutine starts running.
                        phase.value = CheckingDigitState
                        coroutineScope.launch(
                            block = VerifyPinTask(settingsModel, ctx, hostView, onUnlocked, pin, result, error, phase, null)
                        )
                    }
                }
            }

            1 -> {
                val text = this.source as String
                val router = this.scope as Router
                val navState = this.model as NavState
                val usage = this.view as UsageRepository
                val ctx = this.context as Context
                val saverState = this.inputState as MutableState<*>
                val storageState = this.errorState as MutableState<*>
                val storageDialogState = this.phaseState as MutableState<*>
                val storageProgressState = this.resultState as MutableState<*>
                val storageResultState = this.action as MutableState<*>
                val listScope = arg as LazyListScope
                // Rows appear in the order they are added. Their keys must stay distinct, because
                // a lazy list fails on duplicate keys.
                listScope.item(key = "budget", content = RowContent(text, router, navState, 8))
                // The today and month rows use the same content class and differ only in the
                // trailing 0 or 1.
                listScope.item(key = "today", content = UsageRowContent(usage, router, ctx, 0))
                listScope.item(key = "month", content = UsageRowContent(usage, router, ctx, 1))
                listScope.item(key = "saver", content = SectionContent(4, ctx, saverState))
                listScope.item(
                    key = "storage",
                    content = StorageContent(
                        router,
                        navState,
                        storageState,
                        ctx,
                        storageDialogState,
                        storageProgressState,
                        storageResultState,
                    ),
                )
            }

            2 -> {
                val digitFeedback = this.source as DigitFeedback
                val ctx = this.context as Context
                val hostView = this.view as View
                val coroutineScope = this.scope as CoroutineScope
                val input = this.inputState as MutableState<String>
                val error = this.errorState as MutableState<*>
                val settingsModel = this.model as SettingsModel
                val lockController = this.action as LockController
                val phase = this.phaseState as MutableState<SettingsDigitState>
                val result = this.resultState as MutableState<*>
                val digit = arg as String
                // Only forwards the digit, and this branch changes no state itself. A new
                // DigitCallback is built from the same slots on every tap.
                digitFeedback.onDigit(
                    ctx,
                    hostView,
                    digit,
                    DigitCallback(ctx, hostView, lockController, digitFeedback, settingsModel, coroutineScope, input, error, phase, result),
                )
            }

            3 -> {
                val router = this.source as Router
                val textState = this.inputState as MutableState<*>
                val screenshots = this.view as SnapshotStateList<*>
                val launcher = this.action as ActivityResultLauncher<*>
                val logsState = this.errorState as MutableState<*>
                val coroutineScope = this.scope as CoroutineScope
                val ctx = this.context as Context
                val settingsModel = this.model as SettingsModel
                val sendState = this.phaseState as MutableState<*>
                val sendResultState = this.resultState as MutableState<*>
                val listScope = arg as LazyListScope
                listScope.item(key = "text", content = TextContent(router, textState, 2))
                listScope.item(key = "screenshots", content = RowContent(screenshots, launcher, router, 12))
                listScope.item(key = "logs", content = LogsContent(logsState, 2))
                // The send row gets the same textState, screenshots and logsState objects as the
                // rows above, so it reads their current values.
                listScope.item(
                    key = "send",
                    content = SendContent(
                        router,
                        coroutineScope,
                        ctx,
                        settingsModel,
                        sendState,
                        sendResultState,
                        textState,
                        screenshots,
                        logsState,
                    ),
                )
            }

            4 -> {
                val card = this.source as HomeCard
                val store = this.inputState as CardStore
                val onOpen = this.action as () -> Unit
                val navigate = this.errorState as (Any) -> Unit
                val coroutineScope = this.scope as CoroutineScope
                val profile = this.phaseState as State<Profile>
                val ctx = this.context as Context
                val onResult = this.resultState as Function1<*, *>
                val repository = this.model as HomeRepository
                val payload = this.view as String
                val target = arg as CardTarget
                // The card is recorded before dispatching on the target. So every tap, even one
                // matching no branch, marks the card and saves the set.
                val cards = store.handledCards
                cards.value = cards.value + card
                val editor = store.prefs.edit()
                val prefKey = store.key
                // Only the cards' names are written, as a set under store.key, so each name is
                // saved once.
                editor.putStringSet(prefKey, cards.value.map { it.name }.toSet()).apply()
                // Targets are matched by enum ordinal, so reordering the enum's constants changes
                // which branch a target reaches. Ordinals outside 11 to 14 only record the card.
                when (target.ordinal) {
                    11 -> onOpen()

                    12 -> {
                        // Sharing needs both an invite code on the current profile and a non-null
                        // share text. If either is missing, the tap only records the card.
                        val code = profile.value.inviteCode
                        if (code != null) {
                            val shareText = ShareLinks.inviteText(code)
                            if (shareText != null) {
                                // The chooser's title is null, so the platform's default heading
                                // is shown.
                                ctx.startActivity(
                                    Intent.createChooser(
                                        Intent(Intent.ACTION_SEND)
                                            .setType("text/plain")
                                            .putExtra(Intent.EXTRA_TEXT, shareText),
                                        null,
                                    )
                                )
                            }
                        }
                    }

                    13 -> navigate(CardsDestination)

                    // The task runs in the stored scope, so its lifetime follows that scope rather
                    // than this handler.
                    14 -> coroutineScope.launch(block = LaunchTask(onResult, repository, payload, null, 9, false))

                    else -> {}
                }
            }

            else -> {
                val reachNotice = this.source as State<String?>
                val handleResult = this.inputState as State<HandleResult?>
                val actions = this.errorState as SocialActions
                val viewModel = this.phaseState as FriendsViewModel
                val query = this.resultState as State<String>
                val searched = this.scope as State<Boolean>
                val router = this.model as Router
                val loading = this.context as State<Boolean>
                val members = this.view as State<List<*>>
                val invites = this.action as InviteManager
                val listScope = arg as LazyListScope
                // Rows are added in this order: notice, header, found handle, not-found, loading,
                // members, footer, invite. Each optional row appears only if its state holds a
                // value at this call.
                val notice = reachNotice.value
                if (notice != null) {
                    listScope.item(key = "reach-notice", content = NoticeContent(notice, 7))
                }
                listScope.item(key = "header", content = FriendsSingletons.header)
                val found = handleResult.value
                if (found != null) {
                    listScope.item(key = "handle", content = HandleContent(found, actions, viewModel, 9))
                }
                // Only report a missing handle once a search has run and found nothing.
                var notFound = FriendsSingletons.parseHandle(query.value)
                // Example: if the query parses to a handle, searched is true and handleResult is
                // null, the row shows. A result in handleResult, or no search yet, forces notFound
                // to null.
                if (notFound == null || handleResult.value != null || !searched.value) {
                    notFound = null
                }
                if (notFound != null) {
                    listScope.item(key = "handle-not-found", content = NotFoundContent(notFound, router, 3))
                }
                if (loading.value) {
                    listScope.item(key = "loading", content = LoadingContent(router, 26))
                }
                // members.value is read once, and that same list feeds the count, keys, content
                // types and item content, so they stay consistent within one pass.
                val list = members.value
                val keySelector = KeySelector(10)
                // Member keys come from IndexKey and must not clash with the fixed string keys of
                // the other rows.
                listScope.items(
                    count = list.size,
                    key = IndexKey(28, keySelector, list),
                    contentType = IndexContentType(10, list),
                    itemContent = MemberItemContent(list, actions, viewModel, 6),
                )
                // Footer and invite always follow the members.
                listScope.item(key = "footer", content = FriendsSingletons.footer)
                listScope.item(key = "invite", content = SectionContent(27, invites, actions))
            }
        }
    }
}
