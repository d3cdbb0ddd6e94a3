/*
 * Gathers several settings-screen lambda bodies in one class. The id set by a constructor picks
 * the branch of invoke, and the six untyped fields hold that branch's captured values in an order
 * that differs per constructor. List branches 0, 2, 3 and 5 receive a ListScope and add header,
 * row, progress, empty-result and error items in a fixed order. Branch 1 forwards a PIN digit,
 * branch 6 filters and submits an eight-digit code, branch 4 delegates to libraryInvoke, and any
 * other id sets accessibility semantics. Each branch casts its fields back, so fields filled for
 * another id fail at the cast.
 */
package app.settings2

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import app.accessibility.ActionHandler
import app.actions.IndexedCallback
import app.actions.ListItemFunction
import app.api.model.AccountApi
import app.codes.CodeCheckJob
import app.common.ItemKeys
import app.compose.layout.BoxPlacement
import app.compose.layout.BoxPolicy
import app.compose.lazy.ListScope
import app.compose.runtime.MutableState
import app.compose.runtime.State
import app.compose.semantics.LabeledAction
import app.compose.semantics.Semantics
import app.compose.semantics.SemanticsReceiver
import app.compose.state.ComposableLambda
import app.lists.IndexedKeys
import app.lists.ItemTypes
import app.lists.ResultRowContent
import app.lookup.ResultKeys
import app.matrix.AccountSession
import app.navigation.NavigationHandle
import app.search.NoResultsContent
import app.settings.PeopleTab
import app.settings.sections.SectionContent
import app.theme.AppColors
import app.verification.CodeStep
import app.verification.ContactLookup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Lambda bodies of the settings screens; [id] selects which one runs and the
 * remaining fields hold what that body captured.
 */
class SettingsPageContent private constructor(
    val id: Int,
    val viewModel: Any?,
    val accountApi: Any?,
    val scope: Any?,
    val tab: Any?,
    val removeDevice: Any?,
    val phoneUseCase: Any?,
) : Function1<Any?, Any?> {
    /**
     * Branch 1: pinModel goes to viewModel, context to accountApi, view to scope, coroutineScope
     * to tab, pinState to removeDevice and navigation to phoneUseCase.
     */
    constructor(
        navigation: NavigationHandle,
        context: Context,
        view: View,
        pinModel: PinCodeModel,
        coroutineScope: CoroutineScope,
        pinState: MutableState<*>,
    ) : this(1, pinModel, context, view, coroutineScope, pinState, navigation)

    /**
     * kind becomes the id directly. This is the only shown way to reach ids 0 and 4, and the
     * caller must put each value in the slot that branch reads back.
     */
    constructor(
        subject: Any?,
        source: Any?,
        target: Any?,
        host: Any?,
        extra: Serializable?,
        state: Any?,
        kind: Int,
    ) : this(kind, subject, host, source, target, state, extra)

    /**
     * Uses id 7, which has no branch of its own and so falls to the semantics branch.
     */
    constructor(
        description: String,
        firstLabel: String,
        secondLabel: String,
        onAction: Function1<*, *>,
        onDismiss: Function0<*>,
        actionState: MutableState<*>,
    ) : this(7, firstLabel, onDismiss, secondLabel, onAction, actionState, description)

    constructor(
        list: ArrayList<*>,
        preferences: SharedPreferences,
        key: String,
        onChange: Function1<*, *>,
        view: View,
        pending: MutableState<*>,
    ) : this(2, list, view, preferences, onChange, pending, key)

    /**
     * Branch 3: selected is stored in scope and the model in tab, the reverse of their parameter
     * order.
     */
    constructor(
        coroutineScope: CoroutineScope,
        model: SettingsModel,
        view: View,
        selected: MutableState<*>,
        pending: MutableState<*>,
        errorShown: MutableState<*>,
    ) : this(3, coroutineScope, view, selected, model, pending, errorShown)

    /**
     * Branch 6: the session goes to accountApi, step to scope, code to removeDevice and api to
     * phoneUseCase.
     */
    constructor(
        coroutineScope: CoroutineScope,
        code: MutableState<*>,
        step: MutableState<*>,
        onResult: Function1<*, *>,
        session: AccountSession,
        api: AccountApi,
    ) : this(6, coroutineScope, session, step, onResult, code, api)

    constructor(
        query: MutableState<*>,
        results: State<*>,
        colors: AppColors,
        lookup: ContactLookup,
        onBack: Function0<*>,
        onSelect: Function1<*, *>,
    ) : this(5, colors, onBack, results, lookup, query, onSelect)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (id) {
            0 -> {
                val colors = viewModel as AppColors
                val uiState = scope as State<*>
                val linkedAccounts = tab as LinkedAccountsViewModel
                val context = accountApi as Context
                val accountId = phoneUseCase as String
                val pending = removeDevice as MutableState<Any?>
                val listScope = p1 as ListScope
                val header = SectionContent(colors, 20)
                // Items appear in the order they are added: the header first, then one row per
                // linked account, then the progress item, then the error item.
                ListScope.addItem(listScope, "body", ComposableLambda(header, true, -859408677), 2)
                val accounts = (uiState.value as LinkedAccountsState).accounts
                val keyOf = ItemKeys(11)
                val size = accounts.size
                val keys = IndexedCallback(6, keyOf, accounts)
                val contentTypes = ListItemFunction(6, accounts)
                val itemContent = SettingsListItemContent(accounts, colors, linkedAccounts, context, accountId, uiState, pending)
                listScope.addItems(size, keys, contentTypes, ComposableLambda(itemContent, true, 802480018))
                // The progress item is added only while the status is LOADING, LINKING or
                // UNLINKING; any other status shows just the rows.
                if ((uiState.value as LinkedAccountsState).status == LinkStatus.LOADING ||
                    (uiState.value as LinkedAccountsState).status == LinkStatus.LINKING ||
                    (uiState.value as LinkedAccountsState).status == LinkStatus.UNLINKING
                ) {
                    val progress = SectionContent(colors, 21)
                    ListScope.addItem(listScope, "progress", ComposableLambda(progress, true, 1018247862), 2)
                }
                val error = (uiState.value as LinkedAccountsState).error
                if (error != null) {
                    // The error is turned into an Int and handed to ErrorTextContent, which looks
                    // up the text to show.
                    val errorText = ErrorTextContent(error.toInt(), colors, 0)
                    ListScope.addItem(listScope, "error", ComposableLambda(errorText, true, -1783269403), 2)
                }
                return Unit
            }

            1 -> {
                val pinModel = viewModel as PinCodeModel
                val context = accountApi as Context
                val view = scope as View
                val coroutineScope = tab as CoroutineScope
                val pinState = removeDevice as MutableState<Any?>
                val navigation = phoneUseCase as NavigationHandle
                val digit = p1 as String
                // Each call passes one digit string together with a new PinDigitHandler built from
                // the same captured values.
                pinModel.enterDigit(context, view, digit, PinDigitHandler(navigation, context, view, pinModel, coroutineScope, pinState))
            }

            2 -> {
                val list = viewModel as ArrayList<*>
                val preferences = scope as SharedPreferences
                val key = phoneUseCase as String
                val onChange = tab as Function1<*, *>
                val view = accountApi as View
                val pending = removeDevice as MutableState<Any?>
                val listScope = p1 as ListScope
                val keyOf = ItemKeys(18)
                val size = list.size
                val keys = IndexedCallback(11, keyOf, list)
                val contentTypes = ListContentTypes(2, list)
                // One row is drawn per element of list, and every row shares the same preferences,
                // key, onChange callback and pending state.
                val itemContent = PreferenceItemContent(list, preferences, key, onChange, view, pending)
                listScope.addItems(size, keys, contentTypes, ComposableLambda(itemContent, true, 802480018))
            }

            3 -> {
                val coroutineScope = viewModel as CoroutineScope
                val model = tab as SettingsModel
                val view = accountApi as View
                val selected = scope as State<*>
                val pending = removeDevice as MutableState<Any?>
                val errorShown = phoneUseCase as MutableState<Any?>
                val listScope = p1 as ListScope
                // Every PeopleTab entry becomes one row, in declaration order, so the row count
                // follows the enum and not any loaded data.
                val options = PeopleTab.entries
                val keyOf = ItemKeys(19)
                val count = options.size
                val keys = IndexedCallback(12, keyOf, options)
                val contentTypes = ListItemFunction(9, options)
                val itemContent = SettingsListItemContent(options, coroutineScope, model, view, selected, pending, errorShown)
                listScope.addItems(count, keys, contentTypes, ComposableLambda(itemContent, true, 802480018))
                // The error item comes after all option rows and appears only while errorShown
                // holds true.
                if (errorShown.value as Boolean) {
                    ListScope.addItem(listScope, "error", SettingsLambdas.errorItem, 2)
                }
                return Unit
            }

            // Only this branch hands its result back instead of Unit.
            4 -> return libraryInvoke(p1)

            5 -> {
                val query = removeDevice as MutableState<Any?>
                val results = scope as State<*>
                val colors = viewModel as AppColors
                val lookup = tab as ContactLookup
                val onBack = accountApi as Function0<*>
                val onSelect = phoneUseCase as Function1<*, *>
                val listScope = p1 as ListScope
                // The empty-result item needs both a non-empty query and an empty result list. For
                // example, a query of "ab" with no matches shows it above zero rows, while an
                // empty query never shows it.
                if ((query.value as String).length > 0 && (results.value as List<*>).isEmpty()) {
                    val noResults = NoResultsContent(colors, query, 11)
                    ListScope.addItem(listScope, "none", ComposableLambda(noResults, true, -1689583728), 2)
                }
                val value = results.value as List<*>
                val keyOf = ResultKeys(17)
                val size = value.size
                val keys = IndexedKeys(25, keyOf, value)
                val contentTypes = ItemTypes(9, value)
                val rowContent = ResultRowContent(value, lookup, onBack, onSelect, results, 4)
                listScope.addItems(size, keys, contentTypes, ComposableLambda(rowContent, true, 2039820996))
            }

            6 -> {
                val coroutineScope = viewModel as CoroutineScope
                val code = removeDevice as MutableState<Any?>
                val step = scope as MutableState<Any?>
                val onResult = tab as Function1<*, *>
                val session = accountApi as AccountSession
                val api = phoneUseCase as AccountApi
                val text = p1 as String
                // Keep only the digits of the input, at most eight of them.
                val builder = StringBuilder()
                val length = text.length
                for (i in 0 until length) {
                    val charAt = text[i]
                    // ':' is the character right after '9', so this keeps exactly '0' through '9'.
                    // For example, "12-34 56" becomes "123456", and "1234567890" is cut to
                    // "12345678" below.
                    if ('0' <= charAt && charAt < ':') {
                        builder.append(charAt)
                    }
                }
                code.value = builder.toString().take(8)
                // Any new input after a failed check returns to EDITING, so the next complete code
                // can be submitted again.
                if (step.value as CodeStep == CodeStep.FAILED) {
                    step.value = CodeStep.EDITING
                }
                // A complete code is submitted once and the field is cleared.
                if ((code.value as String).length == 8 && step.value as CodeStep == CodeStep.EDITING) {
                    val value = code.value as String
                    // Because the step becomes CHECKING, later input fails the EDITING test and
                    // cannot launch a second check while this one runs.
                    code.value = ""
                    step.value = CodeStep.CHECKING
                    // value carries the submitted code, since the field was already cleared.
                    coroutineScope.launch(block = CodeCheckJob(onResult, session, api, value, step, null))
                }
                return Unit
            }

            else -> {
                val description = phoneUseCase as String
                val firstLabel = viewModel as String
                val secondLabel = scope as String
                val onAction = tab as Function1<*, *>
                val onDismiss = accountApi as Function0<*>
                val actionState = removeDevice as MutableState<Any?>
                val semantics = p1 as SemanticsReceiver
                // The description is set before the two custom actions. Both actions share
                // onAction, onDismiss and actionState and differ only in the selector, 1 for
                // firstLabel and 2 for secondLabel.
                Semantics.setDescription(semantics, description)
                val actions = arrayOf(
                    LabeledAction(firstLabel, ActionHandler(onAction, onDismiss, actionState, 1)),
                    LabeledAction(secondLabel, ActionHandler(onAction, onDismiss, actionState, 2)),
                )
                Semantics.setActions(semantics, listOf(*actions))
            }
        }
        return Unit
    }
}
