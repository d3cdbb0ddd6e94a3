/*
 * Renders one of three Compose screen bodies, chosen by the kind that each constructor fixes: a
 * submit control (kind 0), a members screen with a top bar, a search field and a member list (kind
 * 1), or a sticker pack screen with a header, a status-driven body and a bottom bar (kind 2). All
 * three constructors write into the same shared fields, so a field's type depends on kind, and
 * invoke casts it back to match. For each kind, invoke builds its callback or content object,
 * hands it to composer.k0, and reuses it until a dependency check flags or the slot read back is
 * Composer.Empty. The mutable states passed in are handed on to those objects, so this content and
 * the objects read the same values.
 */
package app.agenda

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.ColumnScopeInstance
import app.actions.StateAction
import app.appearance.ProfileRepository
import app.dalbera.ui.BipeColors
import app.dalbera.ui.ChatScreenType
import app.chat3.AddStickerPackAction
import app.grid.StickerGridContent
import app.memberlist.MemberListContent
import app.members.MembersComponents
import app.members.RetryLabelContent
import app.room2.RoomMembersModel
import app.stickers.StickerPackParts
import app.stickers.StickerPackStatus
import app.stickers.MatrixStickerApi
import app.stickers.StickerPackRef
import chat.bipe.app.R
import org.gallarel.rustcomponents.sdk.Client

/**
 * Is a two-argument function taking a composer and changed flags, so one instance can be passed
 * where composable content is expected; the result is always Unit.
 */
class StickerPackContent : (Any?, Any?) -> Any? {
    /**
     * Picks the branch in invoke: 0 and 1 match the first two constructors, and any other value
     * takes the sticker pack branch that the third constructor sets up with 2.
     */
    @JvmField val kind: Int
    /**
     * Holds a CoroutineScope for kinds 0 and 2, but the onBack function for kind 1; invoke casts
     * it per kind, so a mismatch fails with ClassCastException at composition.
     */
    @JvmField val scope: Any?
    @JvmField val actions: Any?
    @JvmField val title: Any?
    @JvmField val context: Any?
    @JvmField val packState: androidx.compose.runtime.MutableState<Any?>
    /**
     * Is handed to the same three objects as packState and is never read directly here.
     */
    @JvmField val addedState: androidx.compose.runtime.MutableState<Any?>
    /**
     * Is declared as State but always receives a MutableState; kind 2 casts it back and uses it as
     * the pack status that picks the body and the bottom bar.
     */
    @JvmField val queryState: androidx.compose.runtime.State<Any?>
    /**
     * Kind 2 uses this as the retry state handed to StateAction; kinds 0 and 1 pass it on to the
     * objects they create.
     */
    @JvmField val membersState: androidx.compose.runtime.State<Any?>
    /**
     * Is a MutableState in kinds 0 and 2 (kind 2 reads it as the busy flag that disables the add
     * button), but the ProfileRepository in kind 1.
     */
    @JvmField val pendingState: Any?
    @JvmField val gatewayState: Any?
    @JvmField val client: Any?
    @JvmField val packSource: Any?
    @JvmField val themeColors: BipeColors

    /**
     * Builds the kind 0 variant; every field keeps the meaning its name suggests, and themeColors
     * is used only for the submit label.
     */
    constructor(
        scope: kotlinx.coroutines.CoroutineScope,
        actions: ProfileNameCache,
        title: String,
        context: Context,
        packState: androidx.compose.runtime.MutableState<Any?>,
        addedState: androidx.compose.runtime.MutableState<Any?>,
        queryState: androidx.compose.runtime.MutableState<Any?>,
        membersState: androidx.compose.runtime.MutableState<Any?>,
        pendingState: androidx.compose.runtime.MutableState<Any?>,
        gatewayState: androidx.compose.runtime.MutableState<Any?>,
        client: androidx.compose.runtime.MutableState<Any?>,
        packSource: androidx.compose.runtime.MutableState<Any?>,
        themeColors: BipeColors,
    ) {
        // Is set first so invoke can tell which field layout this instance uses.
        kind = 0
        this.scope = scope
        this.actions = actions
        this.title = title
        this.context = context
        this.packState = packState
        this.addedState = addedState
        this.queryState = queryState
        this.membersState = membersState
        this.pendingState = pendingState
        this.gatewayState = gatewayState
        this.client = client
        this.packSource = packSource
        this.themeColors = themeColors
    }

    /**
     * Builds the kind 1 variant; the argument order differs from the fields, so onBack goes to
     * scope, the model to actions and profiles to pendingState.
     */
    constructor(
        onBack: () -> Unit,
        membersModel: RoomMembersModel,
        title: androidx.compose.runtime.MutableState<Any?>,
        context: androidx.compose.runtime.MutableState<Any?>,
        themeColors: BipeColors,
        queryState: androidx.compose.runtime.MutableState<Any?>,
        membersState: androidx.compose.runtime.MutableState<Any?>,
        profiles: ProfileRepository,
        gatewayState: androidx.compose.runtime.MutableState<Any?>,
        client: androidx.compose.runtime.MutableState<Any?>,
        packSource: androidx.compose.runtime.MutableState<Any?>,
        packState: androidx.compose.runtime.MutableState<Any?>,
        addedState: androidx.compose.runtime.MutableState<Any?>,
    ) {
        // Marks the members layout read by the kind 1 branch of invoke.
        kind = 1
        this.scope = onBack
        this.actions = membersModel
        this.title = title
        this.context = context
        this.themeColors = themeColors
        this.queryState = queryState
        this.membersState = membersState
        // Stores the ProfileRepository in a field that the other kinds use for a MutableState.
        this.pendingState = profiles
        this.gatewayState = gatewayState
        this.client = client
        // Holds the state whose String value becomes the search field text in kind 1.
        this.packSource = packSource
        this.packState = packState
        this.addedState = addedState
    }

    /**
     * Builds the sticker pack variant: profiles go into context, stickerApi into gatewayState,
     * onClose into actions, and the pack reference into packSource.
     */
    constructor(
        themeColors: BipeColors,
        title: String,
        onClose: () -> Unit,
        packState: androidx.compose.runtime.MutableState<Any?>,
        addedState: androidx.compose.runtime.MutableState<Any?>,
        profiles: ProfileRepository,
        queryState: androidx.compose.runtime.MutableState<Any?>,
        membersState: androidx.compose.runtime.MutableState<Any?>,
        stickerApi: MatrixStickerApi,
        scope: kotlinx.coroutines.CoroutineScope,
        client: Client,
        packRef: StickerPackRef,
        pendingState: androidx.compose.runtime.MutableState<Any?>,
    ) {
        // Marks the sticker pack layout; invoke treats any kind other than 0 or 1 the same way.
        kind = 2
        this.themeColors = themeColors
        this.title = title
        this.actions = onClose
        this.packState = packState
        this.addedState = addedState
        // Lets the grid content reach the ProfileRepository through the context field.
        this.context = profiles
        this.queryState = queryState
        this.membersState = membersState
        // Stores the sticker API that AddStickerPackAction needs when the add button is built.
        this.gatewayState = stickerApi
        this.scope = scope
        this.client = client
        this.packSource = packRef
        this.pendingState = pendingState
    }

    /**
     * Covers the casts of the Any? fields back to the types their kind put in.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // Is the empty Modifier companion that the search field, error column, bottom bar and
        // button modifiers start from.
        val modifier = androidx.compose.ui.Modifier
        // Is the Compose runtime sentinel that composer.O() is compared against to see whether a
        // remembered object already exists.
        val empty = androidx.compose.runtime.Composer.Empty
        when (kind) {
            0 -> {
                val coroutineScope = scope as kotlinx.coroutines.CoroutineScope
                val agendaActions = actions as ProfileNameCache
                val name = title as String
                val androidContext = context as Context
                val query = queryState as androidx.compose.runtime.MutableState<Any?>
                val members = membersState as androidx.compose.runtime.MutableState<Any?>
                val pending = pendingState as androidx.compose.runtime.MutableState<Any?>
                val gateway = gatewayState as androidx.compose.runtime.MutableState<Any?>
                val clientFlag = client as androidx.compose.runtime.MutableState<Any?>
                val source = packSource as androidx.compose.runtime.MutableState<Any?>
                val composer = composerArg as androidx.compose.runtime.Composer
                val changed = changedArg as Int
                // Splits the changed flags before passing them to composer.R; for example changed
                // = 2 gives 0 and false, and changed = 3 gives 1 and true. When R returns false
                // the branch only calls composer.U() and emits nothing.
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // Uses the non-short-circuit or, so all four checks run on every pass no
                    // matter which one flags first.
                    val invalid = composer.h(coroutineScope) or composer.h(agendaActions) or
                        composer.f(name) or composer.h(androidContext)
                    var onSubmit = composer.O()
                    // Rebuilds SubmitAction when a check flags or nothing is remembered yet, so it
                    // always holds the current scope, cache, name and context; the states are
                    // passed as they are.
                    if (invalid || onSubmit === empty) {
                        onSubmit = SubmitAction(
                            coroutineScope,
                            packState,
                            addedState,
                            query,
                            members,
                            agendaActions,
                            name,
                            pending,
                            androidContext,
                            gateway,
                            clientFlag,
                            source,
                        )
                        // Stores the new action so later passes can read it back through
                        // composer.O() instead of creating it again.
                        composer.k0(onSubmit)
                    }
                    // Passes the remembered submit action as the first argument, with label
                    // content built from SubmitLabelContent and the theme colors.
                    h2.r7_2.i(
                        onSubmit as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        s2.h_2.d(1889164114, SubmitLabelContent(themeColors, 1), composer),
                        composer,
                        805306368,
                        510,
                    )
                } else {
                    // Is the only call made when composer.R returns false, so nothing else in this
                    // kind runs.
                    composer.U()
                }
            }

            // Lays out one column, opened at the d0 call and closed by p(true): the top bar, the
            // search field and then the member list filling the rest.
            1 -> {
                val onBack = scope as () -> Unit
                val membersModel = actions as RoomMembersModel
                val titleValue = title as androidx.compose.runtime.State<Any?>
                val contextValue = context as androidx.compose.runtime.State<Any?>
                val profiles = pendingState as ProfileRepository
                val gatewayValue = gatewayState as androidx.compose.runtime.State<Any?>
                val clientValue = client as androidx.compose.runtime.State<Any?>
                // Reads the search text from packSource; that state's value must be a String, or
                // the cast at the query read throws.
                val queryText = packSource as androidx.compose.runtime.State<Any?>
                val composer = composerArg as androidx.compose.runtime.Composer
                val changed = changedArg as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val fill = androidx.compose.ui.Modifier.fillMaxSize()
                    val columnModifier = i1.c_2.j(i1.c_2.m(fill))
                    val columnPolicy = i1.s_2.a(i1.i_2.c, w2.c_2.Y, composer, 0)
                    // Is compared with the value read back after the node setup; on the first
                    // composition, or when they differ, the hash is passed to v.
                    val hashCode = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = w2.a_2.c(composer, columnModifier)
                    val factory = v3.j_2.b
                    // Starts the node sequence that recurs for every column or box in this class:
                    // d0, then k(factory) if composer.S is true, otherwise n0, then the policy,
                    // locals, hash and modifier setters.
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    k2.b_2.D(columnPolicy, composer, v3.j_2.f)
                    k2.b_2.D(locals, composer, v3.j_2.e)
                    val setHash = v3.j_2.g
                    if (composer.S || composer.O() != hashCode) {
                        org.gallarel.rustcomponents.sdk.a_2.v(hashCode, composer, hashCode, setHash)
                    }
                    k2.b_2.D(materialized, composer, v3.j_2.d)
                    // Draws the title from a string resource and wires the back arrow to onBack.
                    MembersComponents.topBar(
                        n3.c_2.u0(R.string.bipe_app_group_members_title, composer),
                        onBack,
                        null,
                        null,
                        composer,
                        0,
                        12,
                    )
                    val query = queryText.value as String
                    val modelChanged = composer.h(membersModel)
                    // Caches a bound reference to membersModel::setQuery and replaces it only when
                    // the model check flags, so typing always reaches the current model.
                    var onQuery = composer.O()
                    if (modelChanged || onQuery === empty) {
                        onQuery = membersModel::setQuery
                        composer.k0(onQuery)
                    }
                    val searchModifier = androidx.compose.foundation.layout.a_2.o(
                        androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                        16f,
                        0.0f,
                        2,
                    )
                    h2.b7.a(
                        query,
                        onQuery as (String) -> Unit,
                        searchModifier,
                        false,
                        null,
                        null,
                        MembersComponents.searchPlaceholder,
                        null,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        true,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        12583296,
                        12582912,
                        8257400,
                    )
                    // Collects every input that MemberListContent depends on; any flag, or an
                    // empty slot, builds a new list content so it never holds an old model,
                    // profile source or state.
                    val titleChanged = composer.f(titleValue) or composer.f(contextValue)
                    val colors = themeColors
                    val colorsChanged = titleChanged or composer.f(colors)
                    val queryValue = queryState
                    val queryChanged = colorsChanged or composer.f(queryValue)
                    val membersValue = membersState
                    val invalid = queryChanged or composer.f(membersValue) or composer.h(profiles) or
                        composer.h(membersModel) or composer.f(gatewayValue) or composer.f(clientValue)
                    var listContent = composer.O()
                    if (invalid || listContent === empty) {
                        listContent = MemberListContent(
                            titleValue,
                            packState,
                            contextValue,
                            colors,
                            queryValue,
                            membersValue,
                            profiles,
                            membersModel,
                            addedState,
                            gatewayValue,
                            clientValue,
                        )
                        composer.k0(listContent)
                    }
                    // Takes the remembered list content as its content argument, with the fill
                    // modifier as its first argument.
                    n3.c_2.F(
                        fill,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        false,
                        null,
                        listContent as (Any?) -> Unit,
                        composer,
                        6,
                        510,
                    )
                    // Closes the column opened at the d0 call above.
                    composer.p(true)
                } else {
                    composer.U()
                }
            }

            else -> {
                // Takes the sticker pack layout; each cast has to match what the third constructor
                // stored.
                val name = title as String
                val onClose = actions as () -> Unit
                val profiles = context as ProfileRepository
                // Is the StickerPackStatus state; it chooses both the body inside the weighted box
                // and whether the bottom bar shows.
                val status = queryState as androidx.compose.runtime.MutableState<Any?>
                val retry = membersState as androidx.compose.runtime.MutableState<Any?>
                val stickerApi = gatewayState as MatrixStickerApi
                val coroutineScope = scope as kotlinx.coroutines.CoroutineScope
                val matrixClient = client as Client
                val packRef = packSource as StickerPackRef
                val busy = pendingState as androidx.compose.runtime.MutableState<Any?>
                val composer = composerArg as androidx.compose.runtime.Composer
                val changed = changedArg as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val fill = androidx.compose.ui.Modifier.fillMaxSize()
                    val colors = themeColors
                    val background = colors.background
                    val rectangle = d3.j0_2.a_3
                    // Paints the whole column with the theme background under the rectangle shape
                    // before the test tag is added.
                    val columnModifier = i1.c_2.m(androidx.compose.foundation.a_2.b(fill, background, rectangle))
                    val surface = ChatScreenType.CHAT_TIMELINE
                    // Tags the column with "sticker-pack", so it can be found by that tag.
                    val taggedModifier = androidx.compose.ui.platform.a_2.a(columnModifier, "sticker-pack")
                    val columnPolicy = i1.s_2.a(i1.i_2.c, w2.c_2.Y, composer, 0)
                    val hashCode = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = w2.a_2.c(composer, taggedModifier)
                    val factory = v3.j_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    val setPolicy = v3.j_2.f
                    k2.b_2.D(columnPolicy, composer, setPolicy)
                    val setLocals = v3.j_2.e
                    k2.b_2.D(locals, composer, setLocals)
                    val setHash = v3.j_2.g
                    if (composer.S || composer.O() != hashCode) {
                        org.gallarel.rustcomponents.sdk.a_2.v(hashCode, composer, hashCode, setHash)
                    }
                    val setModifier = v3.j_2.d
                    k2.b_2.D(materialized, composer, setModifier)
                    // Renders the pack name and a close label wired to onClose at the top of the
                    // column.
                    StickerPackParts.header(name, n3.c_2.u0(R.string.bipe_app_close, composer), onClose, composer, 0)
                    if (!(1.0f > 0.0)) {
                        j1.a_2.a("invalid weight; must be greater than zero")
                    }
                    // Gives the status box weight 1 with fill enabled, so it takes the height left
                    // between the header and the optional bottom bar.
                    val weightModifier =
                        androidx.compose.foundation.layout.c_2.d(ColumnScopeInstance.weight(androidx.compose.ui.Modifier, 1.0f, true), 1.0f)
                    val center = w2.c_2.Q
                    val boxPolicy = i1.n_2.d(center, false)
                    val boxHash = composer.T.hashCode()
                    val boxLocals = composer.l()
                    val boxMaterialized = w2.a_2.c(composer, weightModifier)
                    // Opens the centred box holding the status body; it is closed by the p(true)
                    // after the status branches.
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    k2.b_2.D(boxPolicy, composer, setPolicy)
                    k2.b_2.D(boxLocals, composer, setLocals)
                    if (composer.S || composer.O() != boxHash) {
                        org.gallarel.rustcomponents.sdk.a_2.v(boxHash, composer, boxHash, setHash)
                    }
                    k2.b_2.D(boxMaterialized, composer, setModifier)
                    // 0 — индикатор загрузки, 3 — ошибка с повтором, 1 и 2 — сетка стикеров.
                    val ordinal = (status.value as StickerPackStatus).ordinal
                    // Any status other than the four handled ordinals ends in throwing the value
                    // returned by g.a_2.d.
                    if (ordinal != 0) {
                        if (ordinal != 1 && ordinal != 2) {
                            if (ordinal != 3) {
                                throw g.a_2.d(26478103, composer, false)
                            }
                            // Each status branch starts with a0 under its own key and ends with
                            // p(false); a new branch should keep that pairing.
                            composer.a0(820932330)
                            val errorModifier = androidx.compose.foundation.layout.a_2.m(modifier, 24f)
                            val centerHorizontally = w2.c_2.Z
                            // Stacks the error text and the retry control with 12f spacing,
                            // centred horizontally, inside 24f padding.
                            val errorPolicy = i1.s_2.a(i1.i_2.g(12f), centerHorizontally, composer, 54)
                            val errorHash = composer.T.hashCode()
                            val errorLocals = composer.l()
                            val errorMaterialized = w2.a_2.c(composer, errorModifier)
                            composer.d0()
                            if (composer.S) {
                                composer.k(factory)
                            } else {
                                composer.n0()
                            }
                            k2.b_2.D(errorPolicy, composer, setPolicy)
                            k2.b_2.D(errorLocals, composer, setLocals)
                            if (composer.S || composer.O() != errorHash) {
                                org.gallarel.rustcomponents.sdk.a_2.v(errorHash, composer, errorHash, setHash)
                            }
                            k2.b_2.D(errorMaterialized, composer, setModifier)
                            h2.ga_2.b(
                                n3.c_2.u0(R.string.bipe_sticker_pack_failed, composer),
                                null,
                                colors.textPrimary,
                                0L,
                                null,
                                null,
                                null,
                                0L,
                                r4.k_2(3),
                                0L,
                                0,
                                false,
                                0,
                                0,
                                null,
                                composer,
                                0,
                                0,
                                130554,
                            )
                            // Is remembered only while the slot is empty, with no dependency
                            // checks, so the StateAction stays bound to the retry state seen
                            // first.
                            var onRetry = composer.O()
                            if (onRetry === empty) {
                                onRetry = StateAction(retry, 22)
                                composer.k0(onRetry)
                            }
                            h2.r7_2.i(
                                onRetry as () -> Unit,
                                null,
                                false,
                                null,
                                null,
                                null,
                                s2.h_2.d(2081943689, RetryLabelContent(colors, 4), composer),
                                composer,
                                805306374,
                                510,
                            )
                            // Closes the error column; the next call ends the error branch's a0
                            // group.
                            composer.p(true)
                            composer.p(false)
                        } else {
                            composer.a0(821537543)
                            // Sets up the grid with 16f padding on every side and 8f spacing in
                            // both directions.
                            val columns = l1.a_2(76f)
                            val padding = 16f
                            val contentPadding = i1.b1_2(padding, padding, padding, padding)
                            val spacing = 8f
                            val horizontalArrangement = i1.i_2.g(spacing)
                            val verticalArrangement = i1.i_2.g(spacing)
                            val selected = packState
                            val selectedChanged = composer.f(selected) or composer.f(colors)
                            val added = addedState
                            // Rebuilds StickerGridContent when the pack state, colors, added state
                            // or profiles flag, so the grid never keeps an old instance.
                            val invalid = selectedChanged or composer.f(added) or composer.h(profiles)
                            var gridContent = composer.O()
                            if (invalid || gridContent === empty) {
                                gridContent = StickerGridContent(selected, colors, added, profiles, 26)
                                composer.k0(gridContent)
                            }
                            nb.a_2.d(
                                columns,
                                fill,
                                null,
                                contentPadding,
                                verticalArrangement,
                                horizontalArrangement,
                                null,
                                false,
                                null,
                                gridContent as (Any?) -> Unit,
                                composer,
                                1772592,
                                0,
                                916,
                            )
                            composer.p(false)
                        }
                    } else {
                        // Shows a progress indicator in the accent color while the status ordinal
                        // is 0.
                        composer.a0(26478225)
                        h2.m7_2.b(null, colors.accent, 0.0f, 0L, 0, composer, 0, 29)
                        composer.p(false)
                    }
                    // Closes the weighted box, before the bottom bar is decided.
                    composer.p(true)
                    // Compares the enum constants by name, not the ordinals used above, so the bar
                    // appears only when the status is LOADED or ADDED.
                    if (status.value as StickerPackStatus != StickerPackStatus.LOADED &&
                        status.value as StickerPackStatus != StickerPackStatus.ADDED
                    ) {
                        // Keeps an empty group under its own key when there is no bar, so the a0
                        // and p(false) pairing is the same in both cases.
                        composer.a0(-1613924481)
                        composer.p(false)
                    } else {
                        composer.a0(-1607071838)
                        // Builds a full-width bar on the surface color with 16f padding, holding
                        // the added message or the add button.
                        val barModifier = androidx.compose.foundation.layout.a_2.m(
                            androidx.compose.foundation.a_2.b(
                                androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                                colors.surface,
                                rectangle,
                            ),
                            16f,
                        )
                        val barPolicy = i1.n_2.d(center, false)
                        val barHash = composer.T.hashCode()
                        val barLocals = composer.l()
                        val barMaterialized = w2.a_2.c(composer, barModifier)
                        composer.d0()
                        if (composer.S) {
                            composer.k(factory)
                        } else {
                            composer.n0()
                        }
                        k2.b_2.D(barPolicy, composer, setPolicy)
                        k2.b_2.D(barLocals, composer, setLocals)
                        if (composer.S || composer.O() != barHash) {
                            org.gallarel.rustcomponents.sdk.a_2.v(barHash, composer, barHash, setHash)
                        }
                        k2.b_2.D(barMaterialized, composer, setModifier)
                        // Shows the added message in the primary text color instead of a button
                        // once the status is ADDED.
                        if (status.value as StickerPackStatus == StickerPackStatus.ADDED) {
                            composer.a0(-1505263989)
                            val addedText = n3.c_2.u0(R.string.bipe_sticker_pack_added, composer)
                            val fontWeight = k4.k_2.Q
                            h2.ga_2.b(
                                addedText,
                                null,
                                colors.textPrimary,
                                0L,
                                null,
                                fontWeight,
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
                                196608,
                                0,
                                131034,
                            )
                            composer.p(false)
                        } else {
                            composer.a0(-1505092063)
                            // Disables the button while busy is true; busy must hold a Boolean,
                            // since a null value makes the cast throw.
                            val enabled = !(busy.value as Boolean)
                            val buttonModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                            // Uses every input that AddStickerPackAction captures, including the
                            // status state, so a change to any of them builds a new action.
                            val invalid = composer.h(stickerApi) or composer.h(coroutineScope) or
                                composer.h(matrixClient) or composer.h(packRef) or composer.f(status)
                            var onAdd = composer.O()
                            if (invalid || onAdd === empty) {
                                // Receives the same busy and status states read here, so whatever
                                // it writes to them changes whether the button is enabled and
                                // which bar branch shows.
                                onAdd = AddStickerPackAction(stickerApi, coroutineScope, busy, matrixClient, packRef, status)
                                composer.k0(onAdd)
                            }
                            app.compose.AppButtons.primary(
                                onAdd as () -> Unit,
                                buttonModifier,
                                enabled,
                                null,
                                StickerPackParts.addButtonLabel,
                                composer,
                                24624,
                                8,
                            )
                            composer.p(false)
                        }
                        // Closes the bar box; the next call ends the bar branch's a0 group.
                        composer.p(true)
                        composer.p(false)
                    }
                    // Closes the outer column opened for the whole sticker pack screen.
                    composer.p(true)
                } else {
                    composer.U()
                }
            }
        }
        // Is returned for every kind, including the branches that only call composer.U().
        return Unit
    }
}
