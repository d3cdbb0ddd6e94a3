/*
 * Holds five captured values and an integer kind, and acts as a two-argument function whose invoke
 * dispatches on kind to one of thirty private methods. Each constructor writes its arguments into
 * the captureA to captureE slots in its own order. The method chosen by kind casts those slots
 * back to the types it expects, so a constructor's slot order and the method that reads it must
 * agree. Render methods take a k2.r_2 composer and an Int from the call. Most of them do their
 * work only when composer.R returns true and otherwise call U. Kind 4 instead receives an Account
 * and a SignupOutcome and runs side effects, and every method returns Unit.
 */
package app.people

import android.content.Context
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import app.account.Account
import app.account.ClearStateAction
import app.matrix.SignupOutcome
import app.account.TermsStatus
import app.account.TermsViewModel
import app.actions.LaunchAction
import app.actions.ResultCallback
import app.actions.ScopedAction
import app.agenda.AgendaScreens
import app.agenda.Business
import app.agenda.BusinessScreensKt
import app.agenda.CatalogEntry
import app.agenda.ContextAction
import app.agenda.FormatUtils
import app.agenda.MediaSelection
import app.agenda.NoStore
import app.agenda.OrderDraft
import app.agenda.OrderForm
import app.agenda.OrderScreens
import app.agenda.ResetStateAction
import app.agenda.ServiceEditorViewModel
import app.agenda.StateSetterCallback
import app.agenda.StoreAction
import app.agenda.StoreDraft
import app.agenda.StoreSections
import app.agenda.StoreState
import app.agenda.StoreViewModel
import app.api.model.CatalogService
import app.api.model.ConversationSummary
import app.api.model.QueuePosition
import app.api.model.QueueStatus
import app.api.model.Quote
import app.api.model.ServiceCatalog
import app.api.model.ServiceSlot
import app.avatar.AvatarLoader
import app.avatar.Avatars
import app.call.CallScreenState
import app.call.CallScreens
import app.call.IncomingCall
import app.callbacks.StateCallback
import app.callbacks.TripleCallback
import app.chat.BoundFunction
import app.chat.ChatDetails
import app.chat.ChatHeader
import app.chat.ChatRole
import app.chat.ChatScreens
import app.chat.ComposerState
import app.chat.MemberRole
import app.effects.StateEffect
import app.forms.FormState
import app.group.CreateLinkAction
import app.group.DismissAction
import app.group.GroupLinkState
import app.group.GroupLinkStatus
import app.group.GroupLinkViewModel
import app.room2.GroupScreens
import app.group.PermissionCallbacks
import app.group.PermissionKind
import app.group.PermissionRequester
import app.icons.AppIcon
import app.invite.InviteComposables
import app.invite.InviteSettings
import app.media.ImageSource
import app.media.ImageViewer
import app.recap.RecapComposables
import app.recap.RecapLambdas
import app.chat2.RecapState
import app.recap.RecapStatus
import app.recap.RecapYear
import app.scanner.QrScanner
import app.settings.BoundAction
import app.settings.SettingsScreens
import app.settings.SettingsState
import app.sheets.DeferredAction
import app.sheets.InviteSheets
import app.sheets.ThemedContent
import app.signup.SignupNavigator
import app.system.OpenSettingsAction
import app.theme.ThemeColors
import app.toolbar.ToolbarIconContent
import chat.bipe.app.R
import h2.ga_2
import h2.h4_2
import h2.m7_2
import h2.ma_2
import h2.na_2
import h2.r7_2
import java.text.DateFormat
import java.text.Format
import java.text.NumberFormat
import java.time.Instant
import java.util.Date

/**
 * Implementing the function type lets one instance be passed wherever a (Any?, Any?) -> Any? is
 * expected. No state changes after construction: all six fields are vals set by exactly one
 * constructor each time.
 */
class ComposableBlock : (Any?, Any?) -> Any? {
    /**
     * Selects the method that invoke runs. Values 0 to 28 each have their own case, and any other
     * value, negative or above 28, falls through to renderPermissionButton.
     */
    @JvmField
    val kind: Int

    /**
     * The capture slots are untyped, so a slot holding the wrong type is not caught at
     * construction. It only fails with a cast exception when the method for the chosen kind runs.
     * A null in a slot read with a non-null cast fails the same way.
     */
    @JvmField
    val captureA: Any?

    @JvmField
    val captureB: Any?

    @JvmField
    val captureC: Any?

    @JvmField
    val captureD: Any?

    @JvmField
    val captureE: Any?

    constructor(
        settings: InviteSettings,
        context: Context,
        owner: Account,
        onDone: () -> Unit,
        navigator: SignupNavigator,
    ) {
        // Fixes kind 4 so invoke routes to onCompanyCreated. Note that onDone goes to captureC and
        // owner to captureD, not in parameter order; onCompanyCreated reads them from those same
        // slots.
        kind = 4
        captureA = settings
        captureB = context
        captureD = owner
        captureC = onDone
        captureE = navigator
    }

    /**
     * Stores the four values in slots A to D in parameter order and the callback in E. This is the
     * layout read by renderOngoingCall and renderOrderItemsSection, which take their five
     * arguments straight from A to E.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        callback: Function<*>,
        flags: Int,
        variant: Int,
    ) {
        // variant is stored without any range check, so any value outside 0 to 28 selects
        // renderPermissionButton when invoked.
        kind = variant
        captureA = first
        captureB = second
        captureC = third
        captureD = fourth
        captureE = callback
    }

    /**
     * Maps first to A, second to C, third to B, fourth to E and the state to D.
     * renderTermsReaccept and renderStoreSection read their slots in exactly this arrangement.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, state: k2.a1_2<*>, variant: Int) {
        kind = variant
        captureA = first
        captureC = second
        captureB = third
        captureE = fourth
        captureD = state
    }

    /**
     * Produces the same slot mapping as the constructor above (A, C, B, D for the state, E); only
     * the parameter position of the state differs. renderServiceEditor, renderCatalogItem,
     * renderCompanyPicker and renderAvatarViewer read this arrangement.
     */
    constructor(first: Any?, second: Any?, third: Any?, state: k2.a1_2<*>, fourth: Any?, variant: Int) {
        kind = variant
        captureA = first
        captureC = second
        captureB = third
        captureD = state
        captureE = fourth
    }

    /**
     * Puts colors in captureA, the state in D, and the three leading values in C, B and E.
     * renderStoreButton and renderPermissionButton both read C, B, E, D and A in that order, so
     * their first three values line up with this constructor's first three parameters.
     */
    constructor(first: Any?, second: Any?, third: Any?, state: k2.a1_2<*>, colors: ThemeColors, variant: Int) {
        kind = variant
        captureC = first
        captureB = second
        captureE = third
        captureD = state
        captureA = colors
    }

    /**
     * Uses the same A, C, B mapping for the first three values as the constructors above. The
     * one-argument function goes to D and the callback to E.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        onChange: (Any?) -> Unit,
        callback: Function<*>,
        flags: Int,
        variant: Int,
    ) {
        kind = variant
        captureA = first
        captureC = second
        captureB = third
        captureD = onChange
        captureE = callback
    }

    /**
     * Sends the one-argument function to D and the two no-argument functions to C and E.
     * renderSettings, renderStoreEditor, renderChatComposer and renderChatAccountBar each read two
     * () -> Unit values from C and E and a one-argument function from D.
     */
    constructor(
        first: Any?,
        second: Any?,
        onChange: (Any?) -> Unit,
        onFirst: () -> Unit,
        onSecond: () -> Unit,
        flags: Int,
        variant: Int,
    ) {
        kind = variant
        captureA = first
        captureB = second
        captureD = onChange
        captureC = onFirst
        captureE = onSecond
    }

    /**
     * Matches the reads of renderChatHeader and renderChatDetailsHeader. The avatar loader is in
     * D, the text in B, the role in E and the click handler in C.
     */
    constructor(
        first: Any?,
        avatars: AvatarLoader,
        text: String,
        role: ChatRole,
        onClick: () -> Unit,
        flags: Int,
        variant: Int,
    ) {
        kind = variant
        captureA = first
        captureD = avatars
        captureB = text
        captureE = role
        captureC = onClick
    }

    /**
     * Puts the text in captureB and the other four values in A, C, D and E. renderInviteDialog
     * reads B as its title and A as its body, both as Strings.
     */
    constructor(text: String, first: Any?, second: Any?, third: Any?, fourth: Any?, variant: Int) {
        kind = variant
        captureB = text
        captureA = first
        captureC = second
        captureD = third
        captureE = fourth
    }

    constructor(
        list: List<*>,
        selection: MediaSelection,
        avatars: AvatarLoader,
        text: String,
        onSelect: (Any?) -> Unit,
        flags: Int,
    ) {
        // Fixes kind 14 for renderAttachmentRow. That method reads the list from A, the text from
        // B, the selection from C, the avatars from D and onSelect from E.
        kind = 14
        captureA = list
        captureC = selection
        captureD = avatars
        captureB = text
        captureE = onSelect
    }

    constructor(
        scope: jf.z_2,
        business: Business,
        onDone: () -> Unit,
        context: Context,
        state: k2.a1_2<*>,
    ) {
        // Fixes kind 12 for renderConfirmButton. The context is stored in E and the state in D,
        // the reverse of their parameter order, and the render method reads them back from those
        // slots.
        kind = 12
        captureA = scope
        captureB = business
        captureC = onDone
        captureE = context
        captureD = state
    }

    constructor(
        draft: OrderDraft,
        title: String,
        form: OrderForm,
        context: Context,
        onChange: (Any?) -> Unit,
    ) {
        // Fixes kind 10 for renderOrderItems, with all five values stored in parameter order from
        // A to E.
        kind = 10
        captureA = draft
        captureB = title
        captureC = form
        captureD = context
        captureE = onChange
    }

    constructor(
        avatars: AvatarLoader?,
        call: IncomingCall,
        colors: ThemeColors,
        onDecline: () -> Unit,
        onAnswer: () -> Unit,
    ) {
        // Fixes kind 22 for renderIncomingCall. The avatar loader may be null; that method checks
        // it and skips drawing the avatar rather than failing.
        kind = 22
        captureB = avatars
        captureD = call
        captureA = colors
        captureC = onDecline
        captureE = onAnswer
    }

    constructor(
        content: s2.c_2,
        onBack: () -> Unit,
        colors: ThemeColors,
        title: String,
        actions: (Any?, Any?, Any?) -> Unit,
    ) {
        // Fixes kind 1 for renderScreenScaffold. The body content is stored in D, and the row
        // actions, a three-argument function, are stored in E.
        kind = 1
        captureD = content
        captureC = onBack
        captureA = colors
        captureB = title
        captureE = actions
    }

    constructor(
        quote: Quote,
        colors: ThemeColors,
        addressState: k2.a1_2<*>,
        savingState: k2.a1_2<*>,
        errorState: k2.a1_2<*>,
    ) {
        // Fixes kind 17 for renderQuoteCard. The error state goes to captureB, the saving state to
        // E and the address state to D.
        kind = 17
        captureC = quote
        captureA = colors
        captureD = addressState
        captureE = savingState
        captureB = errorState
    }

    constructor(
        onBack: () -> Unit,
        recapState: k2.a1_2<*>,
        colors: ThemeColors,
        year: RecapYear,
        context: Context,
    ) {
        // Fixes kind 20 for renderYearRecap. The recap state is stored in B and is later read as
        // both a RecapState holder and a progress source.
        kind = 20
        captureC = onBack
        captureB = recapState
        captureA = colors
        captureD = year
        captureE = context
    }

    constructor(
        onBack: () -> Unit,
        colors: ThemeColors,
        context: Context,
        onScanned: (Any?) -> Unit,
        permissionState: k2.a1_2<*>,
    ) {
        // Fixes kind 3 for renderInviteScanner. The permission state in D may hold null, false or
        // true, and each value draws a different screen.
        kind = 3
        captureC = onBack
        captureA = colors
        captureB = context
        captureE = onScanned
        captureD = permissionState
    }

    constructor(
        onBack: () -> Unit,
        colors: ThemeColors,
        linkState: k2.a1_2<*>,
        viewModel: GroupLinkViewModel,
        doneState: k2.a1_2<*>,
    ) {
        // Fixes kind 28 for renderGroupLink. The link state is in D, the view model in B and the
        // done state in E.
        kind = 28
        captureC = onBack
        captureA = colors
        captureD = linkState
        captureB = viewModel
        captureE = doneState
    }

    /**
     * Both call arguments are forwarded unchanged. Their meaning depends on the case: a composer
     * and an Int for the render methods, or a created Account and a SignupOutcome for case 4.
     */
    override fun invoke(first: Any?, second: Any?): Any? = when (kind) {
        0 -> renderAvatarViewer(first, second)
        1 -> renderScreenScaffold(first, second)
        2 -> renderInviteDialog(first, second)
        3 -> renderInviteScanner(first, second)
        4 -> onCompanyCreated(first, second)
        5 -> renderSettings(first, second)
        6 -> renderTermsReaccept(first, second)
        7 -> renderStoreButton(first, second)
        8 -> renderStoreSection(first, second)
        9 -> renderServiceEditor(first, second)
        10 -> renderOrderItems(first, second)
        11 -> renderCatalogItem(first, second)
        12 -> renderConfirmButton(first, second)
        13 -> renderSaveButton(first, second)
        14 -> renderAttachmentRow(first, second)
        15 -> renderOrderItemsSection(first, second)
        16 -> renderQueueCard(first, second)
        17 -> renderQuoteCard(first, second)
        18 -> renderStoreEditor(first, second)
        19 -> renderCompanyPicker(first, second)
        20 -> renderYearRecap(first, second)
        21 -> renderOngoingCall(first, second)
        22 -> renderIncomingCall(first, second)
        23 -> renderChatHeader(first, second)
        24 -> renderChatComposer(first, second)
        25 -> renderChatDetailsHeader(first, second)
        26 -> renderChatMembers(first, second)
        27 -> renderChatAccountBar(first, second)
        28 -> renderGroupLink(first, second)
        else -> renderPermissionButton(first, second)
    }

    /**
     * Fills a surface that shows, in priority order, the fullscreen image when imageState holds
     * one, a progress indicator while loadingState is true, or else the title as plain text. It
     * then adds a toolbar row with a dismiss button and the title. onDismiss is wired both to that
     * button and to a pointer handler over the whole surface.
     */
    private fun renderAvatarViewer(first: Any?, second: Any?): Any? {
        val colors = captureA as ThemeColors
        val onDismiss = captureC as () -> Unit
        val title = captureB as String
        val imageState = captureD as k2.a1_2<*>
        val loadingState = captureE as k2.a1_2<*>
        val composer = first as k2.r_2
        val changed = second as Int
        // The first argument is changed and 1 and the second is whether changed and 3 differs from
        // 2. For example, changed = 2 gives 0 and false, while changed = 3 gives 1 and true. When
        // R returns false, only U runs and nothing is drawn.
        if (composer.R(changed and 1, (changed and 3) != 2)) {
            val background = androidx.compose.foundation.a_2.b(
                androidx.compose.foundation.layout.c_2.c,
                colors.background,
                d3.j0_2.a_3,
            )
            val tagged = androidx.compose.ui.platform.a_2.a(background, "avatar-viewer")
            // A new DismissPointerHandler is built only when f(onDismiss) is true or O returned
            // the k2.m_2.a object. The new handler is passed to k0. This check-then-store shape
            // repeats for every callback object in this class.
            val dismissChanged = composer.f(onDismiss)
            var pointerHandler = composer.O()
            if (dismissChanged || pointerHandler === k2.m_2.a) {
                pointerHandler = DismissPointerHandler(0, onDismiss)
                composer.k0(pointerHandler)
            }
            val boxModifier = p3.f0_2.b(tagged, Unit, pointerHandler as PointerInputEventHandler)
            val boxPolicy = i1.n_2.d(w2.c_2.Q, false)
            val boxHash = composer.T.hashCode()
            val boxLocals = composer.l()
            val boxMaterialized = w2.a_2.c(composer, boxModifier)
            val constructor = v3.j_2.b
            // The sequence d0, then k(constructor) when S is true and n0 otherwise, then D for the
            // policy, locals and materialized modifier, plus a_2.v when S is set or O differs from
            // the hash, repeats for every layout node in this class. Each node opened this way is
            // closed later by a p(true) call.
            composer.d0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.n0()
            }
            val setMeasurePolicy = v3.j_2.f
            k2.b_2.D(boxPolicy, composer, setMeasurePolicy)
            val setLocals = v3.j_2.e
            k2.b_2.D(boxLocals, composer, setLocals)
            val setHash = v3.j_2.g
            if (composer.S || composer.O() != boxHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(boxHash, composer, boxHash, setHash)
            }
            val setModifier = v3.j_2.d
            k2.b_2.D(boxMaterialized, composer, setModifier)
            // A null image falls through to the loading and title branches. A non-null value of
            // any type other than ImageSource fails the cast.
            val image = imageState.value as ImageSource?
            if (image != null) {
                // Each branch opens with a0 under its own integer key and closes with p(false), so
                // exactly one a0 and p(false) pair runs whichever branch is taken.
                composer.a0(1815535525)
                // onClose has no change check. It is built only when O returns k2.m_2.a, and it
                // captures no value from this method, so the first instance stays in use.
                var onClose = composer.O()
                if (onClose === k2.m_2.a) {
                    onClose = k2.b0_2(13)
                    composer.k0(onClose)
                }
                ImageViewer.FullscreenImage(image, title, onClose as () -> Unit, composer, 384)
                composer.p(false)
            } else if (loadingState.value as Boolean) {
                composer.a0(1815537651)
                m7_2.b(null, colors.textPrimary, 0.0f, 0L, 0, composer, 0, 29)
                composer.p(false)
            } else {
                composer.a0(447170672)
                val style = (composer.j(na_2.a) as ma_2).f
                ga_2.b(
                    title, null, colors.textPrimary, 0L, null, k4.k_2.R, null, 0L, null, 0L, 0, false, 0, 0,
                    style, composer, 196608, 0, 65498,
                )
                composer.p(false)
            }
            // The toolbar row is added after the content inside the same surface node. It spans
            // the full width with 4f padding and holds the dismiss button followed by the title,
            // limited by the arguments 2 and 1 passed to ga_2.b.
            val fullWidth = androidx.compose.foundation.layout.c_2.d(w2.o_2.a, 1.0f)
            val barModifier = androidx.compose.foundation.layout.a_2.m(
                i1.c_2.m(androidx.compose.foundation.layout.b_2.a.a(fullWidth, w2.c_2.M)),
                4f,
            )
            val rowPolicy = i1.f1_2.a(i1.i_2.a, w2.c_2.W, composer, 48)
            val rowHash = composer.T.hashCode()
            val rowLocals = composer.l()
            val rowMaterialized = w2.a_2.c(composer, barModifier)
            composer.d0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.n0()
            }
            k2.b_2.D(rowPolicy, composer, setMeasurePolicy)
            k2.b_2.D(rowLocals, composer, setLocals)
            if (composer.S || composer.O() != rowHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(rowHash, composer, rowHash, setHash)
            }
            k2.b_2.D(rowMaterialized, composer, setModifier)
            r7_2.f(
                onDismiss, null, false, null,
                s2.h_2.d(-1772521378, ToolbarIconContent(colors, 1), composer),
                composer, 196608, 30,
            )
            val titleStyle = (composer.j(na_2.a) as ma_2).i
            ga_2.b(
                title, null, colors.textPrimary, 0L, null, null, null, 0L, null, 0L, 2, false, 1, 0,
                titleStyle, composer, 0, 3120, 55290,
            )
            // The two p(true) calls close the toolbar row first and then the surface node, in the
            // reverse of the order they were opened.
            composer.p(true)
            composer.p(true)
        } else {
            composer.U()
        }
        return Unit
    }

    /**
     * Lays out a full-size outer node holding a column. The column has a top row (back button,
     * weighted title, then the caller's actions) followed by a scrolling body column in which
     * content draws. The three p(true) calls at the end close the body, the column and the outer
     * node, in that order.
     */
    private fun renderScreenScaffold(first: Any?, second: Any?): Any? {
        val content = captureD as s2.c_2
        val onBack = captureC as () -> Unit
        val colors = captureA as ThemeColors
        val title = captureB as String
        val actions = captureE as (Any?, Any?, Any?) -> Any?
        val composer = first as k2.r_2
        val changed = second as Int
        if (composer.R(changed and 1, (changed and 3) != 2)) {
            val fillMax = androidx.compose.foundation.layout.c_2.c
            val boxModifier = i1.c_2.m(fillMax)
            val boxPolicy = i1.n_2.d(w2.c_2.M, false)
            val boxHash = composer.T.hashCode()
            val boxLocals = composer.l()
            val boxMaterialized = w2.a_2.c(composer, boxModifier)
            val constructor = v3.j_2.b
            composer.d0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.n0()
            }
            val setMeasurePolicy = v3.j_2.f
            k2.b_2.D(boxPolicy, composer, setMeasurePolicy)
            val setLocals = v3.j_2.e
            k2.b_2.D(boxLocals, composer, setLocals)
            val setHash = v3.j_2.g
            if (composer.S || composer.O() != boxHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(boxHash, composer, boxHash, setHash)
            }
            val setModifier = v3.j_2.d
            k2.b_2.D(boxMaterialized, composer, setModifier)
            // The same start alignment value is used for both the outer column and the body column
            // built further down.
            val start = w2.c_2.Y
            val columnPolicy = i1.s_2.a(i1.i_2.c, start, composer, 0)
            val columnHash = composer.T.hashCode()
            val columnLocals = composer.l()
            val columnMaterialized = w2.a_2.c(composer, fillMax)
            composer.d0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.n0()
            }
            k2.b_2.D(columnPolicy, composer, setMeasurePolicy)
            k2.b_2.D(columnLocals, composer, setLocals)
            if (composer.S || composer.O() != columnHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(columnHash, composer, columnHash, setHash)
            }
            k2.b_2.D(columnMaterialized, composer, setModifier)
            val barWidth = androidx.compose.foundation.layout.c_2.d(w2.o_2.a, 1.0f)
            val barPadding = 4f
            val barModifier = androidx.compose.foundation.layout.a_2.n(barWidth, barPadding, barPadding)
            val rowPolicy = i1.f1_2.a(i1.i_2.a, w2.c_2.W, composer, 48)
            val rowHash = composer.T.hashCode()
            val rowLocals = composer.l()
            val rowMaterialized = w2.a_2.c(composer, barModifier)
            composer.d0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.n0()
            }
            k2.b_2.D(rowPolicy, composer, setMeasurePolicy)
            k2.b_2.D(rowLocals, composer, setLocals)
            if (composer.S || composer.O() != rowHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(rowHash, composer, rowHash, setHash)
            }
            k2.b_2.D(rowMaterialized, composer, setModifier)
            r7_2.f(
                onBack, null, false, null,
                s2.h_2.d(2007440598, ToolbarIconContent(colors, 2), composer),
                composer, 196608, 30,
            )
            val titleStyle = (composer.j(na_2.a) as ma_2).h
            val titleColor = colors.textPrimary
            val rowScope = i1.j1_2.a
            ga_2.b(
                title, rowScope.a(w2.o_2.a, true), titleColor, 0L, null, null, null, 0L, null, 0L, 2, false, 1, 0,
                titleStyle, composer, 0, 3120, 55288,
            )
            // actions runs inside the top row after the title and receives rowScope, the composer
            // and 6 as its three arguments.
            actions.invoke(rowScope, composer, 6)
            composer.p(true)
            // The a0 and p(false) pair wraps only the construction of the scrolled modifier, and
            // that modifier is then used for the body column.
            composer.a0(1325580956)
            val scrolled = k5.e_2.Z(fillMax, k5.e_2.J(composer))
            composer.p(false)
            // The 8f value is used both as the second padding argument of the body and as the gap
            // between body children, so changing it moves both.
            val spacing = 8f
            val bodyModifier = androidx.compose.foundation.layout.a_2.n(scrolled, 16f, spacing)
            val bodyPolicy = i1.s_2.a(i1.i_2.g(spacing), start, composer, 6)
            val bodyHash = composer.T.hashCode()
            val bodyLocals = composer.l()
            val bodyMaterialized = w2.a_2.c(composer, bodyModifier)
            composer.d0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.n0()
            }
            k2.b_2.D(bodyPolicy, composer, setMeasurePolicy)
            k2.b_2.D(bodyLocals, composer, setLocals)
            if (composer.S || composer.O() != bodyHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(bodyHash, composer, bodyHash, setHash)
            }
            k2.b_2.D(bodyMaterialized, composer, setModifier)
            // content is called inside the body column with i1.v_2.a as its scope argument and 6
            // as its last argument.
            content.invoke(i1.v_2.a, composer, 6)
            composer.p(true)
            composer.p(true)
            composer.p(true)
        } else {
            composer.U()
        }
        return Unit
    }

    /**
     * Supplies InviteDialog with an effect object built from state and two DeferredAction
     * callbacks built from the same scope. Selector 0 is passed for the confirm callback and
     * selector 1 for the dismiss callback.
     */
    private fun renderInviteDialog(first: Any?, second: Any?): Any? {
        val title = captureB as String
        val body = captureA as String
        val form = captureC as FormState
        val state = captureD as k2.a1_2<*>
        val scope = captureE as jf.q_2
        val composer = first as k2.r_2
        val changed = second as Int
        if (composer.R(changed and 1, (changed and 3) != 2)) {
            // The effect is rebuilt when f(state) is true, while each DeferredAction is rebuilt
            // when its own h(scope) call is true. The three objects are checked and stored
            // independently, in this fixed order.
            val stateChanged = composer.f(state)
            var effect = composer.O()
            if (stateChanged || effect === k2.m_2.a) {
                effect = StateEffect(state, null, 26)
                composer.k0(effect)
            }
            val onEffect = effect as (Any?, Any?) -> Any?
            val confirmChanged = composer.h(scope)
            var onConfirm = composer.O()
            if (confirmChanged || onConfirm === k2.m_2.a) {
                onConfirm = DeferredAction(scope, 0)
                composer.k0(onConfirm)
            }
            val confirm = onConfirm as () -> Unit
            val dismissChanged = composer.h(scope)
            var onDismiss = composer.O()
            if (dismissChanged || onDismiss === k2.m_2.a) {
                onDismiss = DeferredAction(scope, 1)
                composer.k0(onDismiss)
            }
            InviteSheets.InviteDialog(title, body, form, onEffect, confirm, onDismiss as () -> Unit, composer, 0)
        } else {
            composer.U()
        }
        return Unit
    }

    /**
     * Chooses a screen from permissionState. null shows a progress indicator; false shows the
     * camera permission text and a button built from OpenSettingsAction; true shows the scanner
     * text and the QR scanner view. The back button and title are drawn in all three cases.
     */
    private fun renderInviteScanner(first: Any?, second: Any?): Any? {
        val onBack = captureC as () -> Unit
        val colors = captureA as ThemeColors
        val context = captureB as Context
        val onScanned = captureE as (Any?) -> Unit
        val permissionState = captureD as k2.a1_2<*>
        val composer = first as k2.r_2
        val changed = second as Int
        if (composer.R(changed and 1, (changed and 3) != 2)) {
            val safeArea = i1.c_2.m(androidx.compose.foundation.layout.c_2.c)
            val spacing = 16f
            val padded = androidx.compose.foundation.layout.a_2.m(safeArea, spacing)
            val columnPolicy = i1.s_2.a(i1.i_2.g(spacing), w2.c_2.Z, composer, 54)
            val columnHash = composer.T.hashCode()
            val columnLocals = composer.l()
            val columnMaterialized = w2.a_2.c(composer, padded)
            val constructor = v3.j_2.b
            composer.d0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.n0()
            }
            k2.b_2.D(columnPolicy, composer, v3.j_2.f)
            k2.b_2.D(columnLocals, composer, v3.j_2.e)
            val setHash = v3.j_2.g
            if (composer.S || composer.O() != columnHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(columnHash, composer, columnHash, setHash)
            }
            k2.b_2.D(columnMaterialized, composer, v3.j_2.d)
            val start = w2.c_2.Y
            r7_2.i(
                onBack, HorizontalAlignElement(start), false, null, null, null, InviteComposables.BackIconContent,
                composer, 805306368, 508,
            )
            val title = n3.c_2.u0(R.string.bipe_app_invite_scan_title, composer)
            val titleStyle = (composer.j(na_2.a) as ma_2).g
            ga_2.b(
                title, null, colors.textPrimary, 0L, null, null, null, 0L, r4.k_2(3), 0L, 0, false, 0, 0,
                titleStyle, composer, 0, 0, 65018,
            )
            // The when covers null, false and true, so every Boolean? value draws exactly one
            // branch. A value of any other type fails the cast before a branch is chosen.
            when (permissionState.value as Boolean?) {
                null -> {
                    composer.a0(-1514762342)
                    m7_2.b(null, colors.accent, 0.0f, 0L, 0, composer, 0, 29)
                    composer.p(false)
                }
                false -> {
                    composer.a0(287097277)
                    ga_2.b(
                        n3.c_2.u0(R.string.bipe_camera_permission_body, composer), null, colors.textSecondary, 0L,
                        null, null, null, 0L, r4.k_2(3), 0L, 0, false, 0, 0, null, composer, 0, 0, 130554,
                    )
                    // OpenSettingsAction(context, 10) is rebuilt when h(context) is true or O
                    // returns k2.m_2.a, so a new context reaches the settings button.
                    val contextChanged = composer.h(context)
                    var openSettings = composer.O()
                    if (contextChanged || openSettings === k2.m_2.a) {
                        openSettings = OpenSettingsAction(context, 10)
                        composer.k0(openSettings)
                    }
                    app.compose.AppButtons.primary(
                        openSettings as () -> Unit, null, false, null, InviteComposables.OpenSettingsContent,
                        composer, 24576, 14,
                    )
                    composer.p(false)
                }
                true -> {
                    composer.a0(287565129)
                    ga_2.b(
                        n3.c_2.u0(R.string.bipe_app_invite_scan_body, composer), null, colors.textSecondary, 0L,
                        null, null, null, 0L, r4.k_2(3), 0L, 0, false, 0, 0, null, composer, 0, 0, 130554,
                    )
                    // The scanner spans the full width, and the same 16f spacing used for padding
                    // and the column gap also sets its corner shape.
                    val scannerModifier = ke.y_2.l(
                        androidx.compose.foundation.layout.a_2.e(
                            androidx.compose.foundation.layout.c_2.d(w2.o_2.a, 1.0f),
                            1.0f,
                        ),
                        q1.e_2.b(spacing),
                    )
                    // ResultCallback(2, onScanned) wraps the caller's handler and is rebuilt when
                    // f(onScanned) is true. ScannerView receives the wrapper, not onScanned
                    // directly.
                    val callbackChanged = composer.f(onScanned)
                    var onResult = composer.O()
                    if (callbackChanged || onResult === k2.m_2.a) {
                        onResult = ResultCallback(2, onScanned)
                        composer.k0(onResult)
                    }
                    QrScanner.ScannerView(onResult as (Any?) -> Unit, scannerModifier, true, composer, 384, 0)
                    composer.p(false)
                }
            }
            composer.p(true)
        } else {
            composer.U()
        }
        return Unit
    }

    /**
     * Handles a finished company creation. It optionally records the owner, then calls onDone,
     * then passes the created account and outcome to navigator.handler.onCreated, always in that
     * order. Nothing here is composed, and the call arguments are cast to Account and
     * SignupOutcome.
     */
    private fun onCompanyCreated(first: Any?, second: Any?): Any? {
        val settings = captureA as InviteSettings
        val context = captureB as Context
        val owner = captureD as Account
        val onDone = captureC as () -> Unit
        val navigator = captureE as SignupNavigator
        val created = first as Account
        val outcome = second as SignupOutcome
        // When rememberOwner is false no preference is written, but onDone and onCreated still
        // run.
        if (settings.rememberOwner) {
            // Remembers which owner account created the company.
            val preferences = context.getSharedPreferences("bipe_accounts", Context.MODE_PRIVATE)
            // The entry is keyed by the created account's id. For example, company id c1 and owner
            // id o1 store owner_c1 = o1 in the private bipe_accounts file. A later creation with
            // the same company id overwrites the earlier owner.
            val ownerId = owner.id
            val companyId = created.id
            // apply() updates the in-memory preferences at once and writes to storage
            // asynchronously without returning a result, so no failure reaches this method.
            preferences.edit().putString("owner_$companyId", ownerId).apply()
        }
        // onDone runs before onCreated, so whatever it changes is already in place when the
        // navigator's handler receives the created account.
        onDone()
        navigator.handler.onCreated(created, outcome)
        return Unit
    }

    /**
     * Forwards the five captures unchanged to SettingsContent, with k2.b_2.G(1) as the last
     * argument. This method does not read the second call argument and applies no R gate.
     */
    private fun renderSettings(first: Any?, second: Any?): Any? {
        val state = captureA as SettingsState
        val onFirstChange = captureB as (Any?) -> Unit
        val onSecondChange = captureD as (Any?) -> Unit
        val onFirstAction = captureC as () -> Unit
        val onSecondAction = captureE as () -> Unit
        val composer = first as k2.r_2
        SettingsScreens.SettingsContent(
            state, onFirstChange, onSecondChange, onFirstAction, onSecondAction, composer, k2.b_2.G(1),
        )
        return Unit
    }

    /**
     * Shows a title, body text, a checkbox bound to viewModel.toggle, an optional failure message,
     * a weighted element, a continue button bound to viewModel.accept, and a sign-out text. The
     * button's colors and action both depend on whether acceptance is checked and not currently
     * saving.
     */
    private fun renderTermsReaccept(first: Any?, second: Any?): Any? {
        val colors = captureA as ThemeColors
        val viewModel = captureC as TermsViewModel
        val acceptedState = captureB as k2.r2_2<*>
        val statusState = captureE as k2.r2_2<*>
        val signOutState = captureD as k2.a1_2<*>
        val composer = first as k2.r_2
        val changed = second as Int
        if (composer.R(changed and 1, (changed and 3) != 2)) {
            val padded = androidx.compose.foundation.layout.a_2.m(
                i1.c_2.m(androidx.compose.foundation.layout.c_2.c),
                24f,
            )
            val columnPolicy = i1.s_2.a(i1.i_2.g(16f), w2.c_2.Y, composer, 6)
            val columnHash = composer.T.hashCode()
            val columnLocals = composer.l()
            val columnMaterialized = w2.a_2.c(composer, padded)
            val constructor = v3.j_2.b
            composer.d0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.n0()
            }
            val setMeasurePolicy = v3.j_2.f
            k2.b_2.D(columnPolicy, composer, setMeasurePolicy)
            val setLocals = v3.j_2.e
            k2.b_2.D(columnLocals, composer, setLocals)
            val setHash = v3.j_2.g
            if (composer.S || composer.O() != columnHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(columnHash, composer, columnHash, setHash)
            }
            val setModifier = v3.j_2.d
            k2.b_2.D(columnMaterialized, composer, setModifier)
            val title = n3.c_2.u0(R.string.bipe_terms_reaccept_title, composer)
            val typography = na_2.a
            val titleStyle = (composer.j(typography) as ma_2).e
            ga_2.b(
                title, null, colors.textPrimary, 0L, null, k4.k_2.R, null, 0L, null, 0L, 0, false, 0, 0,
                titleStyle, composer, 196608, 0, 65498,
            )
            ga_2.b(
                n3.c_2.u0(R.string.bipe_terms_reaccept_body, composer), null, colors.textSecondary, 0L, null,
                null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066,
            )
            // accepted is read once for the checkbox. The enabled value below reads acceptedState
            // again in the same pass.
            val accepted = acceptedState.value as Boolean
            val toggleChanged = composer.h(viewModel)
            var onToggle = composer.O()
            if (toggleChanged || onToggle === k2.m_2.a) {
                // BoundAction holds the view model, its class, the name toggle and the JVM
                // descriptor toggle()V. It is rebuilt only when h(viewModel) is true or O returns
                // k2.m_2.a.
                onToggle = BoundAction(0, viewModel, TermsViewModel::class.java, "toggle", "toggle()V", 0, 0, 12)
                composer.k0(onToggle)
            }
            InviteComposables.TermsCheckbox(accepted, onToggle as () -> Unit, composer, 0)
            // FAILED is the only status that adds the failure text. The else branch still opens an
            // a0 group, so the single p(false) after the if closes whichever branch ran.
            if ((statusState.value as TermsStatus) == TermsStatus.FAILED) {
                composer.a0(2126243548)
                val failed = n3.c_2.u0(R.string.bipe_terms_reaccept_failed, composer)
                val failedStyle = (composer.j(typography) as ma_2).l
                ga_2.b(
                    failed, null, colors.danger, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                    failedStyle, composer, 0, 0, 65530,
                )
            } else {
                composer.a0(2121349888)
            }
            composer.p(false)
            if (!(1.0f > 0.0)) {
                j1.a_2.a("invalid weight; must be greater than zero")
            }
            // A LayoutWeightElement with weight 1.0f and fill true is placed between the optional
            // message and the button.
            i1.c_2.d(composer, LayoutWeightElement(1.0f, true))
            // For example, accepted true with status SAVING gives false, while accepted true with
            // status FAILED gives true, so a failed save can be tried again. Unchecked acceptance
            // always gives false.
            val enabled = (acceptedState.value as Boolean) &&
                (statusState.value as TermsStatus) != TermsStatus.SAVING
            val buttonWidth = androidx.compose.foundation.layout.c_2.d(w2.o_2.a, 1.0f)
            // The container color, the text color and the enabled argument passed alongside
            // onAccept all come from the same enabled value, so appearance and action switch
            // together.
            val buttonColor = if (enabled) colors.accent else colors.disabledContainer
            val corner = 14f
            val buttonBackground = androidx.compose.foundation.a_2.b(buttonWidth, buttonColor, q1.e_2.b(corner))
            val buttonRole = d4.i_2(0)
            val acceptChanged = composer.h(viewModel)
            var onAccept = composer.O()
            if (acceptChanged || onAccept === k2.m_2.a) {
                // accept is bound the same way as toggle, with the name accept and descriptor
                // accept()V. It is rebuilt only when h(viewModel) is true or O returns k2.m_2.a.
                onAccept = BoundAction(0, viewModel, TermsViewModel::class.java, "accept", "accept()V", 0, 0, 13)
                composer.k0(onAccept)
            }
            val buttonModifier = androidx.compose.foundation.layout.a_2.o(
                androidx.compose.foundation.a_2.d(buttonBackground, enabled, null, buttonRole, onAccept as () -> Unit, 10),
                0.0f,
                corner,
                1,
            )
            val boxPolicy = i1.n_2.d(w2.c_2.Q, false)
            val boxHash = composer.T.hashCode()
            val boxLocals = composer.l()
            val boxMaterialized = w2.a_2.c(composer, buttonModifier)
            composer.d0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.n0()
            }
            k2.b_2.D(boxPolicy, composer, setMeasurePolicy)
            k2.b_2.D(boxLocals, composer, setLocals)
            if (composer.S || composer.O() != boxHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(boxHash, composer, boxHash, setHash)
            }
            k2.b_2.D(boxMaterialized, composer, setModifier)
            val continueLabel = n3.c_2.u0(R.string.bipe_action_continue, composer)
            val continueStyle = (composer.j(typography) as ma_2).h
            ga_2.b(
                continueLabel, null, if (enabled) colors.onAccent else colors.disabledContent, 0L, null, null,
                null, 0L, null, 0L, 0, false, 0, 0, continueStyle, composer, 0, 0, 65530,
            )
            composer.p(true)
            val signOutLabel = n3.c_2.u0(R.string.bipe_account_sign_out, composer)
            val signOutColor = colors.highlight
            val signOutWidth = androidx.compose.foundation.layout.c_2.d(w2.o_2.a, 1.0f)
            val signOutRole = d4.i_2(0)
            // onSignOut has no change check. It is built only when O returns k2.m_2.a, so it keeps
            // the signOutState captured when it was first built.
            var onSignOut = composer.O()
            if (onSignOut === k2.m_2.a) {
                onSignOut = ClearStateAction(signOutState, 0)
                composer.k0(onSignOut)
            }
            ga_2.b(
                signOutLabel,
                androidx.compose.foundation.layout.a_2.o(
                    androidx.compose.foundation.a_2.d(signOutWidth, false, null, signOutRole, onSignOut as () -> Unit, 11),
                    0.0f,
                    10f,
                    1,
                ),
                signOutColor, 0L, null, null, null, 0L, r4.k_2(3), 0L, 0, false, 0, 0, null, composer, 0, 0, 130552,
            )
            composer.p(true)
        } else {
            composer.U()
        }
        return Unit
    }

    /**
     * Draws an icon button whose action is a ScopedAction over scope, viewModel, context and state
     * with selector 5. The button's content is ThemedContent(colors, 15).
     */
    private fun renderStoreButton(first: Any?, second: Any?): Any? {
        val scope = captureC as jf.z_2
        val viewModel = captureB as StoreViewModel
        val context = captureE as Context
        val state = captureD as k2.a1_2<*>
        val colors = captureA as ThemeColors
        val composer = first as k2.r_2
        val changed = second as Int
        if (composer.R(changed and 1, (changed and 3) != 2)) {
            // Using or instead of || makes all three h calls on every pass. state is not part of
            // the check, so a new state object alone does not rebuild the action.
            val capturesChanged = composer.h(scope) or composer.h(viewModel) or composer.h(context)
            var action = composer.O()
            if (capturesChanged || action === k2.m_2.a) {
                val scopedAction = ScopedAction(scope, viewModel, context, state, 5)
                composer.k0(scopedAction)
                action = scopedAction
            }
            r7_2.i(
                action as () -> Unit, null, false, null, null, null,
                s2.h_2.d(1322317894, ThemedContent(colors, 15), composer),
                composer, 805306368, 510,
            )
        } else {
            composer.U()
        }
        return Unit
    }

    /**
     * Chooses StoreDetails only when storeState is not NoStore and catalog is non-null, and
     * StoreEmpty otherwise. For example, an existing store with a null catalog still shows
     * StoreEmpty, with hasCatalog false.
     */
    private fun renderStoreSection(first: Any?, second: Any?): Any? {
        val storeState = captureA as StoreState
        val catalog = captureC as ServiceCatalog?
        val business = captureB as Business
        val viewModel = captureE as StoreViewModel
        val state = captureD as k2.a1_2<*>
        val composer = first as k2.r_2
        val changed = second as Int
        if (composer.R(changed and 1, (changed and 3) != 2)) {
            // Within this branch catalog is smart-cast to non-null, which is what allows it to be
            // passed to StoreDetails.
            if (storeState != NoStore && catalog != null) {
                composer.a0(779429967)
                val viewModelChanged = composer.h(viewModel)
                var onOpen = composer.O()
                if (viewModelChanged || onOpen === k2.m_2.a) {
                    // This StoreAction uses selector 2, and the empty branch builds one with
                    // selector 1. Both share viewModel and state and are rebuilt when h(viewModel)
                    // is true.
                    onOpen = StoreAction(viewModel, state, 2)
                    composer.k0(onOpen)
                }
                val open = onOpen as () -> Unit
                var onClear = composer.O()
                // onClear has no change check. ClearStateAction(state, 10) is built only when O
                // returns k2.m_2.a.
                if (onClear === k2.m_2.a) {
                    onClear = ClearStateAction(state, 10)
                    composer.k0(onClear)
                }
                StoreSections.StoreDetails(business, catalog, open, onClear as () -> Unit, composer, 3072)
                composer.p(false)
            } else {
                composer.a0(779289351)
                val hasCatalog = catalog != null
                val viewModelChanged = composer.h(viewModel)
                var onCreate = composer.O()
                if (viewModelChanged || onCreate === k2.m_2.a) {
                    onCreate = StoreAction(viewModel, state, 1)
                    composer.k0(onCreate)
                }
                StoreSections.StoreEmpty(business, hasCatalog, onCreate as () -> Unit, composer, 0)
                composer.p(false)
            }
        } else {
            composer.U()
        }
        return Unit
    }

    /**
     * Opens ServiceEditor with the selected slot, the catalog categories and a next sort order.
     * That order is one more than the largest sortOrder among catalog.slots.
     */
    private fun renderServiceEditor(first: Any?, second: Any?): Any? {
        val business = captureA as Business
        val catalog = captureC as ServiceCatalog
        val viewModel = captureB as ServiceEditorViewModel
        val selectedState: k2.r2_2<*> = captureD as k2.a1_2<*>
        val state = captureE as k2.a1_2<*>
        val composer = first as k2.r_2
        val changed = second as Int
        if (composer.R(changed and 1, (changed and 3) != 2)) {
            // The selected slot may be null, and ServiceEditor receives it as is.
            val selected = selectedState.value as ServiceSlot?
            val categories = catalog.categories
            // Takes the maximum sortOrder by hand. For example, orders 3, 7 and 5 give highest 7.
            // An empty list gives null. A single slot is taken without comparison, so a null
            // sortOrder there also gives null. With two or more slots, a null sortOrder throws
            // NullPointerException at the !! when compared.
            val iterator = catalog.slots.iterator()
            val highest: Int?
            if (!iterator.hasNext()) {
                highest = null
            } else {
                var max = (iterator.next() as ServiceSlot).sortOrder
                while (iterator.hasNext()) {
                    val next = (iterator.next() as ServiceSlot).sortOrder
                    if (max!!.compareTo(next!!) < 0) {
                        max = next
                    }
                }
                highest = max
            }
            // Empty or null cases give -1 + 1 = 0, and highest 7 gives 8. If highest is
            // Int.MAX_VALUE, the addition wraps to Int.MIN_VALUE.
            val nextOrder = (highest ?: -1) + 1
            val viewModelChanged = composer.h(viewModel)
            var onSave = composer.O()
            if (viewModelChanged || onSave === k2.m_2.a) {
                // TripleCallback(viewModel, selectedState, state, 22) is rebuilt only when
                // h(viewModel) is true. A different selectedState or state object alone does not
                // rebuild it.
                onSave = TripleCallback(viewModel, selectedState, state, 22)
                composer.k0(onSave)
            }
            AgendaScreens.ServiceEditor(
                business, selected, categories, nextOrder, "service", onSave as (Any?) -> Unit, composer, 24576, 0,
            )
        } else {
            composer.U()
        }
        return Unit
    }

    /**
     * Derives business from draft.order.business, lines from form and items from draft. It wraps
     * item changes in a TripleCallback over draft, context and onChange, then calls the same
     * OrderItemsSection that renderOrderItemsSection calls directly.
     */
    private fun renderOrderItems(first: Any?, second: Any?): Any? {
        val draft = captureA as OrderDraft
        val title = captureB as String
        val form = captureC as OrderForm
        val context = captureD as Context
        val onChange = captureE as (Any?) -> Unit
        val composer = first as k2.r_2
        val changed = second as Int
        if (composer.R(changed and 1, (changed and 3) != 2)) {
            val business = draft.order.business
            val lines = form.lines
            val items = draft.items
            // All three checks run on every pass because or is not short-circuiting. f is used for
            // the function and h for the other two values.
            val capturesChanged = composer.h(draft) or composer.h(context) or composer.f(onChange)
            var onItemsChange = composer.O()
            if (capturesChanged || onItemsChange === k2.m_2.a) {
                onItemsChange = TripleCallback(draft, context, onChange, 23)
                composer.k0(onItemsChange)
            }
            OrderScreens.OrderItemsSection(business, title, lines, items, onItemsChange as (Any?) -> Unit, composer, 0)
        } else {
            composer.U()
        }
        return Unit
    }

    /**
     * Builds one catalog row from entry.title, entry.item and the item's name. Selection is
     * handled by a TripleCallback over context and the two states with selector 25.
     */
    private fun renderCatalogItem(first: Any?, second: Any?): Any? {
        val business = captureA as Business
        val entry = captureC as CatalogEntry
        val context = captureB as Context
        val firstState = captureD as k2.a1_2<*>
        val secondState = captureE as k2.a1_2<*>
        val composer = first as k2.r_2
        val changed = second as Int
        if (composer.R(changed and 1, (changed and 3) != 2)) {
            val title = entry.title
            val item = entry.item
            val name = item.name
            // Only h(context) decides whether to rebuild onSelect. A new firstState or secondState
            // object is not picked up until context changes.
            val contextChanged = composer.h(context)
            var onSelect = composer.O()
            if (contextChanged || onSelect === k2.m_2.a) {
                onSelect = TripleCallback(context, firstState, secondState, 25)
                composer.k0(onSelect)
            }
            // null is passed in the fifth position and 16 as the final argument to CatalogItemRow.
            AgendaScreens.CatalogItemRow(business, title, name, item, null, onSelect as (Any?) -> Unit, composer, 0, 16)
        } else {
            composer.U()
        }
        return Unit
    }

    /**
     * Draws an icon button with ConfirmIconContent. Its action is a CapturedAction over scope,
     * state, business, onDone and context with selector 14.
     */
    private fun renderConfirmButton(first: Any?, second: Any?): Any? {
        val scope = captureA as jf.z_2
        val business = captureB as Business
        val onDone = captureC as () -> Unit
        val context = captureE as Context
        val state = captureD as k2.a1_2<*>
        val composer = first as k2.r_2
        val changed = second as Int
        if (composer.R(changed and 1, (changed and 3) != 2)) {
            // All four checks run on every pass because of or. state is the one capture left out,
            // so replacing only the state object keeps the old action.
            val capturesChanged = composer.h(scope) or composer.h(business) or composer.f(onDone) or composer.h(context)
            var action = composer.O()
            if (capturesChanged || action === k2.m_2.a) {
                action = CapturedAction(scope, state, business, onDone, context, 14)
                composer.k0(action)
            }
            r7_2.i(
                action as () -> Unit, null, false, null, null, null, AgendaScreens.ConfirmIconContent,
                composer, 805306368, 510,
            )
        } else {
            composer.U()
        }
        return Unit
    }

    /**
     * Draws an icon button with SaveIconContent. Its action is a CapturedAction over onSave,
     * state, draft, business and service with selector 13 and a trailing false.
     */
    private fun renderSaveButton(first: Any?, second: Any?): Any? {
        val onSave = captureA as (Any?) -> Unit
        val draft = captureC as StoreDraft
        val business = captureB as Business
        val service = captureE as CatalogService
        val state = captureD as k2.a1_2<*>
        val composer = first as k2.r_2
        val changed = second as Int
        if (composer.R(changed and 1, (changed and 3) != 2)) {
            // onSave is checked with f and the three model objects with h. state is excluded, the
            // same as in renderConfirmButton.
            val capturesChanged = composer.f(onSave) or composer.h(draft) or composer.h(business) or composer.h(service)
            var action = composer.O()
            if (capturesChanged || action === k2.m_2.a) {
                action = CapturedAction(onSave, state, draft, business, service, 13, false)
                composer.k0(action)
            }
            r7_2.i(
                action as () -> Unit, null, false, null, null, null, AgendaScreens.SaveIconContent,
                composer, 805306368, 510,
            )
        } else {
            composer.U()
        }
        return Unit
    }

    /**
     * Forwards list, selection, avatars, text and onSelect unchanged to AttachmentRow, with
     * k2.b_2.G(1) as the last argument. There is no R gate here.
     */
    private fun renderAttachmentRow(first: Any?, second: Any?): Any? {
        val list = captureA as List<*>
        val selection = captureC as MediaSelection
        val avatars = captureD as AvatarLoader
        val text = captureB as String
        val onSelect = captureE as (Any?) -> Unit
        val composer = first as k2.r_2
        BusinessScreensKt.AttachmentRow(list, selection, avatars, text, onSelect, composer, k2.b_2.G(1))
        return Unit
    }

    /**
     * Calls OrderScreens.OrderItemsSection with values already prepared by the caller, unlike
     * renderOrderItems, which derives them. The items slot must hold a u2.s_2 or the cast fails.
     */
    private fun renderOrderItemsSection(first: Any?, second: Any?): Any? {
        val business = captureA as Business
        val title = captureB as String
        val lines = captureC as List<*>
        val items = captureD as u2.s_2<*>
        val onChange = captureE as (Any?) -> Unit
        val composer = first as k2.r_2
        OrderScreens.OrderItemsSection(business, title, lines, items, onChange, composer, k2.b_2.G(1))
        return Unit
    }

    /**
     * Draws a column with a header row (icon, weighted title, and a status label colored by
     * queueStatusColor), then at most one message line, then either the called notice or the
     * position and estimated wait.
     */
    private fun renderQueueCard(first: Any?, second: Any?): Any? {
        // notice is the only nullable text here. detail must be a non-null String.
        val notice = captureB as String?
        val colors = captureA as ThemeColors
        val detail = captureC as String
        val status = captureD as QueueStatus
        val position = captureE as QueuePosition
        val composer = first as k2.r_2
        val changed = second as Int
        if (composer.R(changed and 1, (changed and 3) != 2)) {
            val modifier = w2.o_2.a
            val padded = androidx.compose.foundation.layout.a_2.m(modifier, 12f)
            val columnPolicy = i1.s_2.a(i1.i_2.g(4f), w2.c_2.Y, composer, 6)
            val columnHash = composer.T.hashCode()
            val columnLocals = composer.l()
            val columnMaterialized = w2.a_2.c(composer, padded)
            val constructor = v3.j_2.b
            composer.d0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.n0()
            }
            val setMeasurePolicy = v3.j_2.f
            k2.b_2.D(columnPolicy, composer, setMeasurePolicy)
            val setLocals = v3.j_2.e
            k2.b_2.D(columnLocals, composer, setLocals)
            val setHash = v3.j_2.g
            if (composer.S || composer.O() != columnHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(columnHash, composer, columnHash, setHash)
            }
            val setModifier = v3.j_2.d
            k2.b_2.D(columnMaterialized, composer, setModifier)
            val rowPolicy = i1.f1_2.a(i1.i_2.g(6f), w2.c_2.W, composer, 54)
            val rowHash = composer.T.hashCode()
            val rowLocals = composer.l()
            val rowMaterialized = w2.a_2.c(composer, modifier)
            composer.d0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.n0()
            }
            k2.b_2.D(rowPolicy, composer, setMeasurePolicy)
            k2.b_2.D(rowLocals, composer, setLocals)
            if (composer.S || composer.O() != rowHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(rowHash, composer, rowHash, setHash)
            }
            k2.b_2.D(rowMaterialized, composer, setModifier)
            val icon = k5.e_2.I(R.drawable.phosphor_users_three, composer)
            val iconTint = colors.highlight
            h4_2.a(icon, null, androidx.compose.foundation.layout.c_2.n(modifier, 16f), iconTint, composer, 432, 0)
            val queueTitle = n3.c_2.u0(R.string.bipe_queue_title, composer)
            val typography = na_2.a
            val titleStyle = (composer.j(typography) as ma_2).n
            val titleColor = colors.highlight
            if (!(1.0f > 0.0)) {
                j1.a_2.a("invalid weight; must be greater than zero")
            }
            ga_2.b(
                queueTitle, LayoutWeightElement(1.0f, true), titleColor, 0L, null, k4.k_2.R, null, 0L, null, 0L, 0,
                false, 0, 0, titleStyle, composer, 196608, 0, 65496,
            )
            // The status label's string resource comes from FormatUtils.queueStatusLabel(status),
            // and the same status picks the label color.
            val statusLabel = n3.c_2.u0(FormatUtils.queueStatusLabel(status), composer)
            val statusStyle = (composer.j(typography) as ma_2).n
            ga_2.b(
                statusLabel, null, BusinessScreensKt.queueStatusColor(status, composer), 0L, null, null, null, 0L,
                null, 0L, 0, false, 0, 0, statusStyle, composer, 0, 0, 65530,
            )
            composer.p(true)
            // notice takes priority over detail. detail is shown only when it has a non-whitespace
            // character, so a detail of two spaces shows nothing, and the third branch opens an
            // empty a0 group.
            if (notice != null) {
                composer.a0(903913486)
                val noticeStyle = (composer.j(typography) as ma_2).h
                ga_2.b(
                    notice, null, colors.textPrimary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                    noticeStyle, composer, 0, 0, 65530,
                )
                composer.p(false)
            } else if (!detail.isBlank()) {
                composer.a0(904072237)
                val detailStyle = (composer.j(typography) as ma_2).k
                ga_2.b(
                    detail, null, colors.textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                    detailStyle, composer, 0, 0, 65530,
                )
                composer.p(false)
            } else {
                composer.a0(897736457)
                composer.p(false)
            }
            // When status is CALLED the position lines are skipped, whatever position holds.
            // Otherwise they appear only for position > 0, so 0 or a negative value shows nothing.
            if (status == QueueStatus.CALLED) {
                composer.a0(904251882)
                val calledLabel = n3.c_2.u0(R.string.bipe_queue_called, composer)
                val calledStyle = (composer.j(typography) as ma_2).h
                ga_2.b(
                    calledLabel, null, colors.success, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                    calledStyle, composer, 0, 0, 65530,
                )
                composer.p(false)
            } else {
                if (position.position > 0) {
                    composer.a0(904430845)
                    // The position is turned into text with toString, so no locale grouping is
                    // applied: position 1234 is shown as 1234.
                    val positionLabel = n3.c_2.v0(
                        R.string.bipe_queue_position_number,
                        arrayOf<Any?>(position.position.toString()),
                        composer,
                    )
                    val positionStyle = (composer.j(typography) as ma_2).h
                    ga_2.b(
                        positionLabel, null, colors.textPrimary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                        positionStyle, composer, 0, 0, 65530,
                    )
                    // The wait text comes from BusinessScreensKt.waitTimeText and is drawn in the
                    // smaller secondary style below the position.
                    val waitLabel = BusinessScreensKt.waitTimeText(position.estimatedWait, composer)
                    val waitStyle = (composer.j(typography) as ma_2).k
                    ga_2.b(
                        waitLabel, null, colors.textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                        waitStyle, composer, 0, 0, 65530,
                    )
                } else {
                    composer.a0(897736457)
                }
                composer.p(false)
            }
            composer.p(true)
        } else {
            composer.U()
        }
        return Unit
    }

    /**
     * Draws a column with a total line for the latest quote version if one exists, an address
     * field, a divider, a note, and an error line while errorState holds text.
     */
    private fun renderQuoteCard(first: Any?, second: Any?): Any? {
        val quote = captureC as Quote
        val colors = captureA as ThemeColors
        val addressState = captureD as k2.a1_2<*>
        val savingState: k2.r2_2<*> = captureE as k2.a1_2<*>
        val errorState: k2.r2_2<*> = captureB as k2.a1_2<*>
        val composer = first as k2.r_2
        val changed = second as Int
        if (composer.R(changed and 1, (changed and 3) != 2)) {
            val tagged = androidx.compose.ui.platform.a_2.a(w2.o_2.a, "quote-card")
            val columnPolicy = i1.s_2.a(i1.i_2.g(8f), w2.c_2.Y, composer, 6)
            val columnHash = composer.T.hashCode()
            val columnLocals = composer.l()
            val columnMaterialized = w2.a_2.c(composer, tagged)
            val constructor = v3.j_2.b
            composer.d0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.n0()
            }
            k2.b_2.D(columnPolicy, composer, v3.j_2.f)
            k2.b_2.D(columnLocals, composer, v3.j_2.e)
            val setHash = v3.j_2.g
            if (composer.S || composer.O() != columnHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(columnHash, composer, columnHash, setHash)
            }
            k2.b_2.D(columnMaterialized, composer, v3.j_2.d)
            // When latestVersion returns null, an empty a0 group is still opened and closed, so
            // there is no total line but the group structure stays the same.
            val version = quote.latestVersion()
            if (version == null) {
                composer.a0(1083757476)
                composer.p(false)
            } else {
                composer.a0(1083757477)
                val totalLabel = n3.c_2.u0(R.string.bipe_quote_total, composer)
                // The total label and FormatUtils.formatPrice(version.total) are joined with a
                // separator into one string.
                ga_2.b(
                    totalLabel + " \u00b7 " + FormatUtils.formatPrice(version.total), null, colors.textPrimary, 0L,
                    null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066,
                )
                composer.p(false)
            }
            val address = addressState.value as String
            // The field is editable only while savingState is false. For example, saving true
            // gives editable false. savingState must hold a Boolean.
            val editable = !(savingState.value as Boolean)
            // StateSetterCallback(addressState, 4) has no change check. It is built only when O
            // returns k2.m_2.a and keeps the addressState captured at that point.
            var onAddressChange = composer.O()
            if (onAddressChange === k2.m_2.a) {
                onAddressChange = StateSetterCallback(addressState, 4)
                composer.k0(onAddressChange)
            }
            OrderScreens.AddressField(address, editable, onAddressChange as (String) -> Unit, composer, 384)
            OrderScreens.SectionDivider(0, composer)
            val note = n3.c_2.u0(R.string.bipe_order_address_in_chat, composer)
            val noteStyle = (composer.j(na_2.a) as ma_2).l
            ga_2.b(
                note, null, colors.textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, noteStyle,
                composer, 0, 0, 65530,
            )
            // A null error shows nothing. An empty string is non-null, so it still goes through
            // the text call.
            val error = errorState.value as String?
            if (error == null) {
                composer.a0(1084206077)
            } else {
                composer.a0(1084206078)
                ga_2.b(
                    error, null, colors.danger, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    0, 0, 131066,
                )
            }
            composer.p(false)
            composer.p(true)
        } else {
            composer.U()
        }
        return Unit
    }

    /**
     * Forwards the draft and four callbacks unchanged to StoreEditor, with k2.b_2.G(28033) as the
     * last argument. This method does not read the second call argument.
     */
    private fun renderStoreEditor(first: Any?, second: Any?): Any? {
        val draft = captureA as StoreDraft
        val onFirstChange = captureB as (Any?) -> Unit
        val onSecondChange = captureD as (Any?) -> Unit
        val onFirstAction = captureC as () -> Unit
        val onSecondAction = captureE as () -> Unit
        val composer = first as k2.r_2
        BusinessScreensKt.StoreEditor(
            draft, onFirstChange, onSecondChange, onFirstAction, onSecondAction, composer, k2.b_2.G(28033),
        )
        return Unit
    }

    /**
     * Supplies CompanyPicker with a submit callback, LaunchAction over scope, editor, onResult and
     * state with selector 20, and a cancel callback, ResetStateAction(state, 17).
     */
    private fun renderCompanyPicker(first: Any?, second: Any?): Any? {
        val account = captureA as Account
        val scope = captureC as jf.z_2
        val editor = captureB as AccountEditor
        val state = captureD as k2.a1_2<*>
        val onResult = captureE as (Any?) -> Unit
        val composer = first as k2.r_2
        val changed = second as Int
        if (composer.R(changed and 1, (changed and 3) != 2)) {
            // Unlike most actions in this class, state is part of this check, through f. A new
            // state object therefore rebuilds both the submit and cancel callbacks.
            val capturesChanged = composer.h(scope) or composer.h(editor) or composer.f(state) or composer.f(onResult)
            var onSubmit = composer.O()
            val empty = k2.m_2.a
            if (capturesChanged || onSubmit === empty) {
                val launch = LaunchAction(scope, editor, onResult, state, 20)
                composer.k0(launch)
                onSubmit = launch
            }
            val submit = onSubmit as (Any?) -> Unit
            val stateChanged = composer.f(state)
            var onCancel = composer.O()
            if (stateChanged || onCancel === empty) {
                onCancel = ResetStateAction(state, 17)
                composer.k0(onCancel)
            }
            AgendaScreens.CompanyPicker(account, submit, onCancel as () -> Unit, composer, 0)
        } else {
            composer.U()
        }
        return Unit
    }

    /**
     * Draws a header with a back button, then a scrolling body. The body shows a progress bar and
     * counts while reading, the recap card with share controls when a recap exists, or an empty
     * message naming the year. An on-device note is added at the end in all three cases.
     */
    private fun renderYearRecap(first: Any?, second: Any?): Any? {
        val onBack = captureC as () -> Unit
        val recapState = captureB as k2.r2_2<*>
        val colors = captureA as ThemeColors
        val year = captureD as RecapYear
        val context = captureE as Context
        val composer = first as k2.r_2
        val changed = second as Int
        if (composer.R(changed and 1, (changed and 3) != 2)) {
            val fillMax = androidx.compose.foundation.layout.c_2.c
            val safeArea = i1.c_2.m(fillMax)
            val top = i1.i_2.c
            val start = w2.c_2.Y
            val columnPolicy = i1.s_2.a(top, start, composer, 0)
            val columnHash = composer.T.hashCode()
            val columnLocals = composer.l()
            val columnMaterialized = w2.a_2.c(composer, safeArea)
            val constructor = v3.j_2.b
            composer.d0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.n0()
            }
            val setMeasurePolicy = v3.j_2.f
            k2.b_2.D(columnPolicy, composer, setMeasurePolicy)
            val setLocals = v3.j_2.e
            k2.b_2.D(columnLocals, composer, setLocals)
            val setHash = v3.j_2.g
            if (composer.S || composer.O() != columnHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(columnHash, composer, columnHash, setHash)
            }
            val setModifier = v3.j_2.d
            k2.b_2.D(columnMaterialized, composer, setModifier)
            GroupScreens.ScreenHeader(
                n3.c_2.u0(R.string.bipe_year_recap_title, composer), onBack, null, null, composer, 0, 12,
            )
            val scrolled = k5.e_2.Z(fillMax, k5.e_2.J(composer))
            val spacing = 16f
            val padded = androidx.compose.foundation.layout.a_2.m(scrolled, spacing)
            val bodyPolicy = i1.s_2.a(i1.i_2.g(spacing), start, composer, 6)
            val bodyHash = composer.T.hashCode()
            val bodyLocals = composer.l()
            val bodyMaterialized = w2.a_2.c(composer, padded)
            composer.d0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.n0()
            }
            k2.b_2.D(bodyPolicy, composer, setMeasurePolicy)
            k2.b_2.D(bodyLocals, composer, setLocals)
            if (composer.S || composer.O() != bodyHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(bodyHash, composer, bodyHash, setHash)
            }
            k2.b_2.D(bodyMaterialized, composer, setModifier)
            // recap and status are read once here. The second condition reads status from
            // recapState.value again within the same pass.
            val recap = (recapState.value as RecapState).recap
            val status = (recapState.value as RecapState).status
            val empty = k2.m_2.a
            val modifier = w2.o_2.a
            // READING is checked first, so a recap that is present while reading is not shown
            // until the status changes.
            if (status == RecapStatus.READING) {
                composer.a0(1206504189)
                val stateChanged = composer.f(recapState)
                var progress = composer.O()
                if (stateChanged || progress === empty) {
                    // StateCallback(recapState, 2) is passed where a () -> Float is expected. It
                    // is rebuilt when f(recapState) is true.
                    progress = StateCallback(recapState, 2)
                    composer.k0(progress)
                }
                m7_2.c(
                    progress as () -> Float, androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), colors.accent,
                    0L, 0, 0.0f, null, composer, 48, 120,
                )
                // getIntegerInstance uses the default locale and rounds fractions. For example,
                // 12345 processed of 20000 is shown as 12,345 of 20,000 in an English locale.
                val integerFormat: Format = NumberFormat.getIntegerInstance()
                val counts = arrayOf<Any?>(
                    integerFormat.format((recapState.value as RecapState).processed),
                    integerFormat.format((recapState.value as RecapState).total),
                )
                val readingLabel = n3.c_2.v0(R.string.bipe_year_recap_reading, counts, composer)
                val readingStyle = (composer.j(na_2.a) as ma_2).k
                ga_2.b(
                    readingLabel, null, colors.textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                    readingStyle, composer, 0, 0, 65530,
                )
                composer.p(false)
            } else if ((recapState.value as RecapState).status != RecapStatus.EMPTY && recap != null) {
                composer.a0(1207402042)
                RecapComposables.RecapCard(recap, composer, 0)
                // A partial recap adds a note under the card. The else branch opens an empty a0
                // group so the p(false) after it closes either branch.
                if (recap.partial) {
                    composer.a0(1207499568)
                    val partialLabel = n3.c_2.u0(R.string.bipe_year_recap_partial, composer)
                    val partialStyle = (composer.j(na_2.a) as ma_2).l
                    ga_2.b(
                        partialLabel, null, colors.textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                        partialStyle, composer, 0, 0, 65530,
                    )
                } else {
                    composer.a0(1192984655)
                }
                composer.p(false)
                // ContextAction(8, context, recap) is rebuilt when h(context) or h(recap) is true.
                // Both checks run on every pass.
                val shareChanged = composer.h(context) or composer.h(recap)
                var onShare = composer.O()
                if (shareChanged || onShare === empty) {
                    onShare = ContextAction(8, context, recap)
                    composer.k0(onShare)
                }
                app.compose.AppButtons.tertiary(
                    onShare as () -> Unit, androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), false, null,
                    RecapLambdas.ShareButtonContent, composer, 24624, 12,
                )
                val shareNote = n3.c_2.u0(R.string.bipe_year_recap_share_note, composer)
                val shareNoteStyle = (composer.j(na_2.a) as ma_2).l
                ga_2.b(
                    shareNote, null, colors.textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                    shareNoteStyle, composer, 0, 0, 65530,
                )
                composer.p(false)
            } else {
                composer.a0(-930887909)
                // The year is inserted with toString, so it is shown without locale grouping.
                ga_2.b(
                    n3.c_2.v0(R.string.bipe_year_recap_empty, arrayOf<Any?>(year.year.toString()), composer),
                    null, colors.textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    0, 0, 131066,
                )
                composer.p(false)
            }
            val onDeviceNote = n3.c_2.u0(R.string.bipe_year_recap_on_device, composer)
            val onDeviceStyle = (composer.j(na_2.a) as ma_2).l
            ga_2.b(
                onDeviceNote, null, colors.textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                onDeviceStyle, composer, 0, 0, 65530,
            )
            composer.p(true)
            composer.p(true)
        } else {
            composer.U()
        }
        return Unit
    }

    /**
     * Forwards the call state, avatar loader and three actions unchanged to OngoingCall, with
     * k2.b_2.G(1) as the last argument. There is no R gate here.
     */
    private fun renderOngoingCall(first: Any?, second: Any?): Any? {
        val call = captureA as CallScreenState
        val avatars = captureB as AvatarLoader
        val onFirstAction = captureC as () -> Unit
        val onSecondAction = captureD as () -> Unit
        val onThirdAction = captureE as () -> Unit
        val composer = first as k2.r_2
        CallScreens.OngoingCall(call, avatars, onFirstAction, onSecondAction, onThirdAction, composer, k2.b_2.G(1))
        return Unit
    }

    /**
     * Draws a centered column with the caller's avatar when a loader is present, a label naming
     * the caller as a video or voice call, and a row with decline and answer buttons.
     */
    private fun renderIncomingCall(first: Any?, second: Any?): Any? {
        val avatars = captureB as AvatarLoader?
        val call = captureD as IncomingCall
        // video and callerName are read before the R gate, so these reads and their casts run even
        // on passes that draw nothing.
        val video = call.video
        val callerName = call.callerName
        val colors = captureA as ThemeColors
        val onDecline = captureC as () -> Unit
        val onAnswer = captureE as () -> Unit
        val composer = first as k2.r_2
        val changed = second as Int
        if (composer.R(changed and 1, (changed and 3) != 2)) {
            val safeArea = i1.c_2.m(androidx.compose.foundation.layout.c_2.c)
            val spacing = 24f
            val padded = androidx.compose.foundation.layout.a_2.m(safeArea, spacing)
            val centered = w2.c_2.Z
            val columnPolicy = i1.s_2.a(i1.i_2.g(spacing), centered, composer, 54)
            val columnHash = composer.T.hashCode()
            val columnLocals = composer.l()
            val columnMaterialized = w2.a_2.c(composer, padded)
            val constructor = v3.j_2.b
            composer.d0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.n0()
            }
            val setMeasurePolicy = v3.j_2.f
            k2.b_2.D(columnPolicy, composer, setMeasurePolicy)
            val setLocals = v3.j_2.e
            k2.b_2.D(columnLocals, composer, setLocals)
            val setHash = v3.j_2.g
            if (composer.S || composer.O() != columnHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(columnHash, composer, columnHash, setHash)
            }
            val setModifier = v3.j_2.d
            k2.b_2.D(columnMaterialized, composer, setModifier)
            val modifier = w2.o_2.a
            i1.c_2.d(composer, i1.v_2.b(modifier))
            // Without an avatar loader, an empty a0 group is opened, and the p(false) after the if
            // closes either branch.
            if (avatars != null) {
                composer.a0(-1786007598)
                Avatars.Avatar(
                    callerName, call.avatarUrl, avatars, 120, null, false, false, null, null, false, composer,
                    3072, 1008,
                )
            } else {
                composer.a0(464297811)
            }
            composer.p(false)
            // video selects between two string resources, and callerName fills the single format
            // argument.
            val callLabel = n3.c_2.v0(
                if (video) R.string.bipe_call_incoming_video else R.string.bipe_call_incoming_voice,
                arrayOf<Any?>(callerName),
                composer,
            )
            val callStyle = (composer.j(na_2.a) as ma_2).f
            ga_2.b(
                callLabel, null, colors.textPrimary, 0L, null, k4.k_2.Q, null, 0L, r4.k_2(3), 0L, 0, false, 0, 0,
                callStyle, composer, 196608, 0, 64986,
            )
            i1.c_2.d(composer, i1.v_2.b(modifier))
            val buttonSpacing = i1.i_2.g(64f)
            val rowModifier = androidx.compose.foundation.layout.a_2.q(modifier, 0.0f, 0.0f, 0.0f, 48f, 7)
            // The buttons are spaced 64f apart, and the row gets 48f of bottom padding from the
            // fourth argument of the a_2.q call.
            val rowPolicy = i1.f1_2.a(buttonSpacing, w2.c_2.V, composer, 6)
            val rowHash = composer.T.hashCode()
            val rowLocals = composer.l()
            val rowMaterialized = w2.a_2.c(composer, rowModifier)
            composer.d0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.n0()
            }
            k2.b_2.D(rowPolicy, composer, setMeasurePolicy)
            k2.b_2.D(rowLocals, composer, setLocals)
            if (composer.S || composer.O() != rowHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(rowHash, composer, rowHash, setHash)
            }
            k2.b_2.D(rowMaterialized, composer, setModifier)
            // The decline button always uses the phone-x icon and the danger color.
            CallScreens.CallActionButton(
                AppIcon.PHONE_X, n3.c_2.u0(R.string.bipe_call_decline, composer), colors.danger, onDecline,
                composer, 6,
            )
            // The answer button shows a video camera icon for video calls and a phone icon
            // otherwise, always in the positive color.
            CallScreens.CallActionButton(
                if (video) AppIcon.VIDEO_CAMERA else AppIcon.PHONE, n3.c_2.u0(R.string.bipe_call_answer, composer),
                colors.positive, onAnswer, composer, 0,
            )
            composer.p(true)
            composer.p(true)
        } else {
            composer.U()
        }
        return Unit
    }

    /**
     * Forwards the header, avatar loader, text, role and click handler unchanged to ChatHeaderBar,
     * with k2.b_2.G(1) as the last argument.
     */
    private fun renderChatHeader(first: Any?, second: Any?): Any? {
        val header = captureA as ChatHeader
        val avatars = captureD as AvatarLoader
        val text = captureB as String
        val role = captureE as ChatRole
        val onClick = captureC as () -> Unit
        val composer = first as k2.r_2
        ChatScreens.ChatHeaderBar(header, avatars, text, role, onClick, composer, k2.b_2.G(1))
        return Unit
    }

    /**
     * Forwards the composer state and four callbacks to ChatComposer. The captures are read from
     * slots A, C, B, D and E, in the order the callee takes its parameters.
     */
    private fun renderChatComposer(first: Any?, second: Any?): Any? {
        val state = captureA as ComposerState
        val onFirstAction = captureC as () -> Unit
        val onFirstChange = captureB as (Any?) -> Unit
        val onSecondChange = captureD as (Any?) -> Unit
        val onSecondAction = captureE as () -> Unit
        val composer = first as k2.r_2
        ChatScreens.ChatComposer(
            state, onFirstAction, onFirstChange, onSecondChange, onSecondAction, composer, k2.b_2.G(1),
        )
        return Unit
    }

    /**
     * Forwards the same slot layout as renderChatHeader, but passes a ChatDetails from captureA to
     * ChatDetailsHeader.
     */
    private fun renderChatDetailsHeader(first: Any?, second: Any?): Any? {
        val details = captureA as ChatDetails
        val avatars = captureD as AvatarLoader
        val text = captureB as String
        val role = captureE as ChatRole
        val onClick = captureC as () -> Unit
        val composer = first as k2.r_2
        ChatScreens.ChatDetailsHeader(details, avatars, text, role, onClick, composer, k2.b_2.G(1))
        return Unit
    }

    private fun renderChatMembers(first: Any?, second: Any?): Any? {
        // members is cast to ArrayList, so any other List implementation in captureA fails the
        // cast.
        val members = captureA as ArrayList<*>
        val avatars = captureC as AvatarLoader
        val text = captureB as String
        val role = captureD as MemberRole
        val onSelect = captureE as (Any?) -> Unit
        val composer = first as k2.r_2
        ChatScreens.ChatMemberList(members, avatars, text, role, onSelect, composer, k2.b_2.G(1))
        return Unit
    }

    /**
     * Forwards the account, summary, one change callback and two actions unchanged to
     * ChatAccountBar, with k2.b_2.G(1) as the last argument.
     */
    private fun renderChatAccountBar(first: Any?, second: Any?): Any? {
        val account = captureA as Account
        val summary = captureB as ConversationSummary
        val onChange = captureD as (Any?) -> Unit
        val onFirstAction = captureC as () -> Unit
        val onSecondAction = captureE as () -> Unit
        val composer = first as k2.r_2
        ChatScreens.ChatAccountBar(account, summary, onChange, onFirstAction, onSecondAction, composer, k2.b_2.G(1))
        return Unit
    }

    /**
     * Draws a header, then one of four bodies chosen in this order: a progress indicator while
     * LOADING; a network error with a retry button when FAILED; the link details, actions and
     * optional QR code when a link exists; or a create-link row with two notes.
     */
    private fun renderGroupLink(first: Any?, second: Any?): Any? {
        val onBack = captureC as () -> Unit
        val colors = captureA as ThemeColors
        val linkState = captureD as k2.a1_2<*>
        val viewModel = captureB as GroupLinkViewModel
        val doneState = captureE as k2.a1_2<*>
        val composer = first as k2.r_2
        val changed = second as Int
        if (composer.R(changed and 1, (changed and 3) != 2)) {
            val scrolled = k5.e_2.Z(i1.c_2.m(androidx.compose.foundation.layout.c_2.c), k5.e_2.J(composer))
            val top = i1.i_2.c
            val start = w2.c_2.Y
            val columnPolicy = i1.s_2.a(top, start, composer, 0)
            val columnHash = composer.T.hashCode()
            val columnLocals = composer.l()
            val columnMaterialized = w2.a_2.c(composer, scrolled)
            val constructor = v3.j_2.b
            composer.d0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.n0()
            }
            val setMeasurePolicy = v3.j_2.f
            k2.b_2.D(columnPolicy, composer, setMeasurePolicy)
            val setLocals = v3.j_2.e
            k2.b_2.D(columnLocals, composer, setLocals)
            val setHash = v3.j_2.g
            if (composer.S || composer.O() != columnHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(columnHash, composer, columnHash, setHash)
            }
            val setModifier = v3.j_2.d
            k2.b_2.D(columnMaterialized, composer, setModifier)
            GroupScreens.ScreenHeader(
                n3.c_2.u0(R.string.bipe_group_link_title, composer), onBack, null, null, composer, 0, 12,
            )
            // link and status are read once. Later checks read linkState.value again within the
            // same pass.
            val link = (linkState.value as GroupLinkState).link
            val status = (linkState.value as GroupLinkState).status
            val modifier = w2.o_2.a
            // Because the status checks come before the link check, a FAILED status shows the
            // error even when a link is already present.
            if (status == GroupLinkStatus.LOADING) {
                composer.a0(362902070)
                val progressColor = colors.accent
                m7_2.b(
                    androidx.compose.foundation.layout.a_2.m(modifier, 24f), progressColor, 0.0f, 0L, 0, composer,
                    6, 28,
                )
                composer.p(false)
            } else {
                val currentStatus = (linkState.value as GroupLinkState).status
                // empty holds the k2.m_2.a object, and every callback built in the three branches
                // below is compared against it.
                val empty = k2.m_2.a
                if (currentStatus == GroupLinkStatus.FAILED) {
                    composer.a0(1812826885)
                    val padded = androidx.compose.foundation.layout.a_2.m(modifier, 16f)
                    val failedPolicy = i1.s_2.a(i1.i_2.g(12f), start, composer, 6)
                    val failedHash = composer.T.hashCode()
                    val failedLocals = composer.l()
                    val failedMaterialized = w2.a_2.c(composer, padded)
                    composer.d0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.n0()
                    }
                    k2.b_2.D(failedPolicy, composer, setMeasurePolicy)
                    k2.b_2.D(failedLocals, composer, setLocals)
                    if (composer.S || composer.O() != failedHash) {
                        org.gallarel.rustcomponents.sdk.a_2.v(failedHash, composer, failedHash, setHash)
                    }
                    k2.b_2.D(failedMaterialized, composer, setModifier)
                    ga_2.b(
                        n3.c_2.u0(R.string.bipe_error_network, composer), null, colors.textPrimary, 0L, null, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066,
                    )
                    val retryChanged = composer.h(viewModel)
                    var onRetry = composer.O()
                    if (retryChanged || onRetry === empty) {
                        // Retry calls viewModel.appear through a BoundFunction with selector 20.
                        // It is rebuilt when h(viewModel) is true.
                        val retry = BoundFunction(
                            0, viewModel, GroupLinkViewModel::class.java, "appear", "appear()V", 0, 0, 20,
                        )
                        composer.k0(retry)
                        onRetry = retry
                    }
                    app.compose.AppButtons.primary(onRetry as () -> Unit, null, false, null, GroupScreens.RetryContent, composer, 24576, 14)
                    // p(true) closes the failure column and p(false) closes this branch's a0
                    // group, in that order.
                    composer.p(true)
                    composer.p(false)
                } else if (link != null) {
                    composer.a0(1812839226)
                    val padded = androidx.compose.foundation.layout.a_2.m(modifier, 16f)
                    val spacing = 12f
                    val linkPolicy = i1.s_2.a(i1.i_2.g(spacing), start, composer, 6)
                    val linkHash = composer.T.hashCode()
                    val linkLocals = composer.l()
                    val linkMaterialized = w2.a_2.c(composer, padded)
                    composer.d0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.n0()
                    }
                    k2.b_2.D(linkPolicy, composer, setMeasurePolicy)
                    k2.b_2.D(linkLocals, composer, setLocals)
                    if (composer.S || composer.O() != linkHash) {
                        org.gallarel.rustcomponents.sdk.a_2.v(linkHash, composer, linkHash, setHash)
                    }
                    k2.b_2.D(linkMaterialized, composer, setModifier)
                    val summary: String
                    // allowsSignups selects between a count of sign-ups, inserted with toString,
                    // and a fixed existing-members-only text.
                    if (link.allowsSignups) {
                        composer.a0(-953110612)
                        summary = n3.c_2.v0(
                            R.string.bipe_group_link_signs_up,
                            arrayOf<Any?>(link.signUps.toString()),
                            composer,
                        )
                        composer.p(false)
                    } else {
                        composer.a0(-953107180)
                        summary = n3.c_2.u0(R.string.bipe_group_link_existing_only, composer)
                        composer.p(false)
                    }
                    ga_2.b(
                        summary, null, colors.textPrimary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 131066,
                    )
                    val expiresAt = link.expiresAt
                    // Falls back to the raw timestamp when it cannot be parsed.
                    val expires = runCatching {
                        // Instant.parse accepts only ISO-8601 instant text that includes a zone
                        // designator. A parsed value is shown as a medium-length date in the
                        // default locale. runCatching also catches an out-of-range value from
                        // Date.from.
                        DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date.from(Instant.parse(expiresAt)))
                    }.getOrDefault(expiresAt)
                    ga_2.b(
                        n3.c_2.v0(R.string.bipe_group_link_expires, arrayOf<Any?>(expires), composer), null,
                        colors.textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0,
                        0, 131066,
                    )
                    ga_2.b(
                        n3.c_2.v0(R.string.bipe_group_link_joined, arrayOf<Any?>(link.joinedCount.toString()), composer),
                        null, colors.textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        0, 0, 131066,
                    )
                    // WORKING disables share, copy, the QR toggle and the done button together.
                    // Every other status that reaches this branch leaves them enabled.
                    val enabled = (linkState.value as GroupLinkState).status != GroupLinkStatus.WORKING
                    val shareChanged = composer.h(viewModel)
                    var onShare = composer.O()
                    if (shareChanged || onShare === empty) {
                        // share, copy and toggleQr are each bound as a separate BoundFunction with
                        // selectors 21, 22 and 23. Each is rebuilt when its own h(viewModel) call
                        // is true.
                        val share = BoundFunction(
                            0, viewModel, GroupLinkViewModel::class.java, "share", "share()V", 0, 0, 21,
                        )
                        composer.k0(share)
                        onShare = share
                    }
                    app.compose.AppButtons.primary(onShare as () -> Unit, null, enabled, null, GroupScreens.ShareContent, composer, 24576, 10)
                    val copyChanged = composer.h(viewModel)
                    var onCopy = composer.O()
                    if (copyChanged || onCopy === empty) {
                        val copy = BoundFunction(
                            0, viewModel, GroupLinkViewModel::class.java, "copy", "copy()V", 0, 0, 22,
                        )
                        composer.k0(copy)
                        onCopy = copy
                    }
                    app.compose.AppButtons.tertiary(onCopy as () -> Unit, null, enabled, null, GroupScreens.CopyContent, composer, 24576, 10)
                    val qrChanged = composer.h(viewModel)
                    var onToggleQr = composer.O()
                    if (qrChanged || onToggleQr === empty) {
                        val toggleQr = BoundFunction(
                            0, viewModel, GroupLinkViewModel::class.java, "toggleQr", "toggleQr()V", 0, 0, 23,
                        )
                        composer.k0(toggleQr)
                        onToggleQr = toggleQr
                    }
                    app.compose.AppButtons.tertiary(
                        onToggleQr as () -> Unit, null, enabled, null, GroupScreens.QrToggleContent, composer,
                        24576, 10,
                    )
                    val qrText = (linkState.value as GroupLinkState).qrText
                    // The QR block appears only when showQr is true and qrText is non-null. showQr
                    // with a null qrText shows nothing, and an empty a0 group is opened.
                    if ((linkState.value as GroupLinkState).showQr && qrText != null) {
                        composer.a0(519437022)
                        val qrWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                        val centered = w2.c_2.Z
                        val qrPolicy = i1.s_2.a(i1.i_2.g(spacing), centered, composer, 54)
                        val qrHash = composer.T.hashCode()
                        val qrLocals = composer.l()
                        val qrMaterialized = w2.a_2.c(composer, qrWidth)
                        val qrConstructor = v3.j_2.b
                        composer.d0()
                        if (composer.S) {
                            composer.k(qrConstructor)
                        } else {
                            composer.n0()
                        }
                        k2.b_2.D(qrPolicy, composer, v3.j_2.f)
                        k2.b_2.D(qrLocals, composer, v3.j_2.e)
                        val qrSetHash = v3.j_2.g
                        if (composer.S || composer.O() != qrHash) {
                            org.gallarel.rustcomponents.sdk.a_2.v(qrHash, composer, qrHash, qrSetHash)
                        }
                        k2.b_2.D(qrMaterialized, composer, v3.j_2.d)
                        QrCode.QrCodeImage(qrText, composer, 0)
                        val footer = n3.c_2.u0(R.string.bipe_group_link_qr_footer, composer)
                        val footerStyle = (composer.j(na_2.a) as ma_2).l
                        ga_2.b(
                            footer, null, colors.textSecondary, 0L, null, null, null, 0L, r4.k_2(3), 0L, 0, false, 0,
                            0, footerStyle, composer, 0, 0, 65018,
                        )
                        composer.p(true)
                    } else {
                        composer.a0(506877124)
                    }
                    composer.p(false)
                    // DismissAction(doneState, 0) has no change check. It is built only when O
                    // returns k2.m_2.a and keeps the doneState captured at that point.
                    var onDone = composer.O()
                    if (onDone === empty) {
                        onDone = DismissAction(doneState, 0)
                        composer.k0(onDone)
                    }
                    app.compose.AppButtons.secondary(onDone as () -> Unit, null, enabled, null, GroupScreens.DoneContent, composer, 24582, 10)
                    // p(true) closes the link column and p(false) closes this branch's a0 group.
                    composer.p(true)
                    composer.p(false)
                } else {
                    composer.a0(365236804)
                    val createLabel = n3.c_2.u0(R.string.bipe_group_link_create, composer)
                    // CreateLinkAction(viewModel, linkState, 1) is rebuilt when f(linkState) or
                    // h(viewModel) is true. Both checks run on every pass.
                    val createChanged = composer.f(linkState) or composer.h(viewModel)
                    var onCreate = composer.O()
                    if (createChanged || onCreate === empty) {
                        onCreate = CreateLinkAction(viewModel, linkState, 1)
                        composer.k0(onCreate)
                    }
                    GroupScreens.ActionRow(AppIcon.LINK, createLabel, null, null, onCreate as () -> Unit, composer, 6, 12)
                    GroupScreens.NoteText(n3.c_2.u0(R.string.bipe_group_link_body, composer), 0L, composer, 0, 2)
                    GroupScreens.NoteText(
                        n3.c_2.u0(R.string.bipe_group_link_service_note, composer), 0L, composer, 0, 2,
                    )
                    composer.p(false)
                }
            }
            composer.p(true)
        } else {
            composer.U()
        }
        return Unit
    }

    /**
     * Handles every kind that invoke does not list. It draws an icon button whose action is
     * ScopedAction(requester, permission, callbacks, state, 18) and whose content is
     * PermissionContent(28, permission, colors).
     */
    private fun renderPermissionButton(first: Any?, second: Any?): Any? {
        val requester = captureC as PermissionRequester
        val permission = captureB as PermissionKind
        val callbacks = captureE as PermissionCallbacks
        val state = captureD as k2.a1_2<*>
        val colors = captureA as ThemeColors
        val composer = first as k2.r_2
        val changed = second as Int
        if (composer.R(changed and 1, (changed and 3) != 2)) {
            // The permission is checked by its ordinal through d, as an Int, while requester and
            // callbacks use h and f. state is left out, so a new state object alone keeps the old
            // action.
            val capturesChanged = composer.h(requester) or composer.d(permission.ordinal) or composer.f(callbacks)
            var action = composer.O()
            if (capturesChanged || action === k2.m_2.a) {
                action = ScopedAction(requester, permission, callbacks, state, 18)
                composer.k0(action)
            }
            r7_2.i(
                action as () -> Unit, null, false, null, null, null,
                s2.h_2.d(-1328530283, PermissionContent(28, permission, colors), composer),
                composer, 805306368, 510,
            )
        } else {
            composer.U()
        }
        return Unit
    }
}
