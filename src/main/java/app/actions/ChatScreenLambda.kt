/*
 * Builds six chat-screen UI pieces from one Function3 implementation: an attachment list, a form
 * whose send button depends on a draft and an upload status, an overflow menu, a PIN card, an
 * invite button and a group-link preview. Each secondary constructor fixes a mode number and packs
 * its arguments into the ten generic slots of the private primary constructor. invoke casts those
 * slots back by the same mode, so a constructor's slot order and its invoke branch must always
 * change together. Click handlers are created inside invoke and kept between calls unless one of
 * their checked inputs reports a change. The MutableState objects passed in are read by the
 * rendering branches and handed on to those handlers.
 */
package app.actions

import app.matrix.AccountSession
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import api.ApiClient
import api.GroupLinkPreview
import app.call.CallScreensKt
import chat.bipe.app.R
import chatmenu.ChatScreenLambdaConstants
import components.ButtonComponents
import conversation.CallJob
import conversation.ChatScreenHandler
import conversation.ChatScreenHandler2
import app.settings2.SettingsPageContent
import dialogs.ChatScreenHandler3
import extras.MenuExtra
import extrasui.ChatScreenHandler4
import app.notifications.DispatchTask
import links.ChatScreenHandler6
import media.MediaKind
import menu.ButtonScope2
import app.chat3.ChatCardsKt
import pin.PinState
import app.room2.ChatState
import app.room2.GroupLinkJoinAction
import app.room2.GroupScreensKt
import room.InviteStatus
import app.room2.JoinStatus
import app.room2.MemberSelector
import settings.CallManager
import app.people.ToggleAction
import settings.UploadDescriptionField
import settings.UploadState
import theme.AppColors

/**
 * Body of one of several composable lambdas of the chat screens; [mode] picks which one runs.
 */
class ChatScreenLambda private constructor(
    val mode: Int,
    val contextArg: Any?,
    val stateHolder: State<*>,
    val primaryArg: Any?,
    val secondaryArg: Any?,
    val tertiaryArg: Any?,
    val quaternaryArg: Any?,
    val quinaryArg: Any?,
    val senaryArg: Any?,
    val septenaryArg: Any?,
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * Mode 2 (menu). contextArg holds menuExpanded, stateHolder holds firstDialog, then primaryArg
     * to septenaryArg hold optionalAction, onExtraClick, secondDialog, thirdDialog, callAction,
     * extraItem and menuExtra. The order differs from the parameter order, and the mode 2 branch
     * of invoke reads exactly these positions, so a swap here shows up only as a
     * ClassCastException at run time.
     */
    constructor(
        firstDialog: MutableState<*>,
        optionalAction: (() -> Unit)?,
        secondDialog: MutableState<*>,
        thirdDialog: MutableState<*>,
        callAction: (Any?) -> Unit,
        extraItem: ButtonScope2?,
        menuExtra: MenuExtra?,
        menuExpanded: MutableState<*>,
        onExtraClick: (() -> Unit)?,
    ) : this(2, menuExpanded, firstDialog, optionalAction, onExtraClick, secondDialog, thirdDialog, callAction, extraItem, menuExtra)

    /**
     * Mode 0 (attachments). contextArg holds the Context and stateHolder holds state; primaryArg
     * to septenaryArg hold attachPhotos, locationAction, stickerAction, pollAction, photoLauncher,
     * cameraLauncher and fileLauncher.
     */
    constructor(
        attachPhotos: () -> Unit,
        photoLauncher: h.j_2,
        context: Context,
        cameraLauncher: h.j_2,
        fileLauncher: h.j_2,
        locationAction: (() -> Unit)?,
        stickerAction: (() -> Unit)?,
        pollAction: (() -> Unit)?,
        state: MutableState<*>,
    ) : this(0, context, state, attachPhotos, locationAction, stickerAction, pollAction, photoLauncher, cameraLauncher, fileLauncher)

    /**
     * Mode 1 (form). stateHolder holds errorState; primaryArg to septenaryArg hold colors, scope,
     * sessionStore, errorRes, draftState, userState and state. The Context goes into contextArg.
     */
    constructor(
        colors: AppColors,
        scope: jf.z_2,
        context: Context,
        sessionStore: CallManager,
        errorState: MutableState<*>,
        errorRes: MutableState<*>,
        draftState: MutableState<*>,
        userState: u2.p_2,
        state: MutableState<*>,
    ) : this(1, context, errorState, colors, scope, sessionStore, errorRes, draftState, userState, state)

    /**
     * Mode 5 (group link). contextArg holds linkState, a MutableState rather than a Context
     * despite the slot name, and stateHolder holds peopleState. primaryArg to septenaryArg hold
     * onClose, colors, scope, callJob, text, onJoined and joinState. invoke reaches this mode
     * through its else branch.
     */
    constructor(
        colors: AppColors,
        scope: jf.z_2,
        callJob: CallJob,
        text: String,
        onJoined: (Any?) -> Unit,
        onClose: () -> Unit,
        peopleState: MutableState<*>,
        joinState: MutableState<*>,
        linkState: MutableState<*>,
    ) : this(5, linkState, peopleState, onClose, colors, scope, callJob, text, onJoined, joinState)

    /**
     * Mode 4 (invite). contextArg holds the Context and stateHolder holds countState; primaryArg
     * to septenaryArg hold colors, groupState, onResult, memberSelector, apiClient, account and
     * inviteState.
     */
    constructor(
        colors: AppColors,
        groupState: ChatState,
        onResult: (Any?) -> Unit,
        memberSelector: MemberSelector,
        apiClient: ApiClient,
        context: Context,
        account: AccountSession,
        inviteState: State<*>,
        countState: State<*>,
    ) : this(4, context, countState, colors, groupState, onResult, memberSelector, apiClient, account, inviteState)

    /**
     * Mode 3 (PIN). contextArg holds pinText and stateHolder holds pinState; primaryArg to
     * septenaryArg hold onContinue, colors, focusRequester, scope, account, apiClient and
     * onResult.
     */
    constructor(
        colors: AppColors,
        onContinue: () -> Unit,
        focusRequester: b3.r_2,
        scope: jf.z_2,
        account: AccountSession,
        apiClient: ApiClient,
        onResult: (Any?) -> Unit,
        pinState: MutableState<*>,
        pinText: MutableState<*>,
    ) : this(3, pinText, pinState, onContinue, colors, focusRequester, scope, account, apiClient, onResult)

    /**
     * composerArg is always cast to k2.r_2 and changedArg to Int, while receiver is read only by
     * mode 0. The primary constructor is private and the secondary constructors pass only 0 to 5,
     * so the else branch always handles mode 5. Every branch first tests composer.R and otherwise
     * calls only composer.U.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?) {
        when (mode) {
            4 -> {
                val colors = primaryArg as AppColors
                val groupState = secondaryArg as ChatState
                val onResult = tertiaryArg as (Any?) -> Unit
                val memberSelector = quaternaryArg as MemberSelector
                val apiClient = quinaryArg as ApiClient
                val context = contextArg as Context
                val account = senaryArg as AccountSession
                val inviteState = septenaryArg as State<*>
                val composer = composerArg as k2.r_2
                val intValue = changedArg as Int

                // Second argument as arithmetic: intValue 16 gives 16 and 0x11 = 16, so it is
                // false; intValue 17 gives 17, so it is true. The first argument is the low bit, 0
                // or 1.
                if (composer.R(intValue and 1, (intValue and 0x11) != 16)) {

                    // A null inviteState value does not equal INVITING, so it takes the button
                    // path below; only INVITING replaces the button with the h2.m7_2.b call.
                    if ((inviteState.value as InviteStatus?) == InviteStatus.INVITING) {
                        composer.a0(360120378)
                        val indicatorColor = colors.accentFill
                        h2.m7_2.b(androidx.compose.foundation.layout.a_2.q(androidx.compose.foundation.layout.c_2.n(w2.o_2.a, 24f), 0.0f, 0.0f, 4f, 0.0f, 11), indicatorColor, 0.0f, 0L, 0, composer, 6, 28)
                        composer.p(false)

                    } else {
                        composer.a0(360299341)

                        // countState must hold a non-null Number. A count of 0 makes hasSelection
                        // false and 3 makes it true; the flag is passed as the third argument of
                        // h2.r7_2.i.
                        val hasSelection = (stateHolder.value as Number).toInt() > 0
                        val changed = composer.h(groupState) or composer.f(onResult) or composer.h(memberSelector) or composer.h(apiClient) or composer.h(context) or composer.h(account)
                        var onClick = composer.O()

                        // DispatchTask is rebuilt only when one of the six checked inputs reports
                        // a change or the stored value is the sentinel k2.m_2.a. Otherwise the
                        // object built earlier is reused with the references it captured then.
                        // colors, inviteState and countState are not part of this check.
                        if (changed || onClick == k2.m_2.a) {
                            onClick = DispatchTask(groupState, onResult, memberSelector, apiClient, context, account)
                            composer.k0(onClick)
                        }
                        h2.r7_2.i(onClick as () -> Unit, null, hasSelection, null, null, null, GroupScreensKt.inviteButtonContent, composer, 805306368, 506)
                        composer.p(false)
                    }
                } else {
                    composer.U()
                }
            }

            0 -> {
                val attachPhotos = primaryArg as () -> Unit
                val photoLauncher = quinaryArg as h.j_2
                val context = contextArg as Context
                val cameraLauncher = senaryArg as h.j_2
                val fileLauncher = septenaryArg as h.j_2
                val locationAction = secondaryArg as (() -> Unit)?
                val stickerAction = tertiaryArg as (() -> Unit)?
                val pollAction = quaternaryArg as (() -> Unit)?
                val state = stateHolder as MutableState<*>
                val scope = receiver as i1.v_2
                val composer = composerArg as k2.r_2
                val intValue = changedArg as Int
                // When bits 6 of intValue are clear, a bit is added from composer.f(scope): 4 if
                // true, 2 if false. For example, intValue 0 with f true gives flags 4; intValue 6
                // is kept as is.
                val flags = if ((intValue and 6) == 0) intValue or (if (composer.f(scope)) 4 else 2) else intValue

                // Same gate as the other modes but with mask 0x13 and target 18: flags 18 gives
                // false, flags 22 gives 18 and 0x13 = 18, also false, and flags 20 gives 16, so
                // true.
                if (composer.R(flags and 1, (flags and 0x13) != 18)) {
                    val photos = n3.c_2.u0(R.string.bipe_app_attach_photos, composer)
                    val photosChanged = composer.h(photoLauncher)
                    var photosClick = composer.O()
                    val empty = k2.m_2.a
                    // PickerLaunchHandler gets index 0 for the photo launcher and 1 for the file
                    // launcher below. Each handler is rebuilt only when its own launcher changes
                    // or the slot holds the sentinel.
                    if (photosChanged || photosClick == empty) {
                        photosClick = PickerLaunchHandler(photoLauncher, 0)
                        composer.k0(photosClick)
                    }
                    // Every UploadSection row receives attachPhotos as its third argument and its
                    // own click handler as the fourth, with flags 6.
                    UploadSection(MediaKind.IMAGE, photos, attachPhotos, photosClick as () -> Unit, composer, 6)

                    val cameraText = n3.c_2.u0(R.string.bipe_app_attach_camera, composer)
                    // (flags and 0xe) == 4 ties the rebuild to the scope bit set above: flags 4
                    // gives 4 and the handler is rebuilt, while flags 2 gives 2 and it is not.
                    // context and cameraLauncher are checked too, but state is not.
                    val cameraChanged = composer.h(context) or ((flags and 0xe) == 4) or composer.h(cameraLauncher)
                    var cameraClick = composer.O()
                    if (cameraChanged || cameraClick == empty) {
                        // Unlike the photo and file handlers, the camera handler also captures
                        // context, scope and state besides its launcher.
                        cameraClick = ChatScreenHandler5(context, scope, state, cameraLauncher)
                        composer.k0(cameraClick)
                    }
                    UploadSection(MediaKind.CAMERA, cameraText, attachPhotos, cameraClick as () -> Unit, composer, 6)

                    val fileText = n3.c_2.u0(R.string.bipe_app_attach_file, composer)
                    val fileChanged = composer.h(fileLauncher)
                    var fileClick = composer.O()
                    if (fileChanged || fileClick == empty) {
                        fileClick = PickerLaunchHandler(fileLauncher, 1)
                        composer.k0(fileClick)
                    }
                    UploadSection(MediaKind.FILE, fileText, attachPhotos, fileClick as () -> Unit, composer, 6)

                    // Each optional row takes one of two paths. When its action is null, only the
                    // shared a0 key -1628680795 runs; either way a p(false) follows, so both paths
                    // keep the same a0/p pairing.
                    if (locationAction != null) {
                        composer.a0(-1622598905)
                        val locationText = n3.c_2.u0(R.string.bipe_app_attach_location, composer)
                        // The location row uses UploadSectionWithIcon with locationIcon instead of
                        // a MediaKind and passes flags 48, and its click is the caller's
                        // locationAction itself.
                        UploadSectionWithIcon(locationText, locationIcon, attachPhotos, locationAction, composer, 48)
                    } else {
                        composer.a0(-1628680795)
                    }
                    composer.p(false)

                    // The sticker row appears only when stickerAction is non-null and passes that
                    // lambda straight through with no remembered wrapper.
                    if (stickerAction != null) {
                        composer.a0(-1622441270)
                        val stickersText = n3.c_2.u0(R.string.bipe_action_stickers, composer)
                        UploadSection(MediaKind.STICKER, stickersText, attachPhotos, stickerAction, composer, 6)
                    } else {
                        composer.a0(-1628680795)
                    }
                    composer.p(false)

                    // The poll row follows the same pattern with MediaKind.CHART_BAR.
                    if (pollAction != null) {
                        composer.a0(-1622290548)
                        val pollText = n3.c_2.u0(R.string.bipe_app_attach_poll, composer)
                        UploadSection(MediaKind.CHART_BAR, pollText, attachPhotos, pollAction, composer, 6)
                    } else {
                        composer.a0(-1628680795)
                    }
                    composer.p(false)
                } else {
                    composer.U()
                }
            }

            1 -> {
                val colors = primaryArg as AppColors
                val scope = secondaryArg as jf.z_2
                val context = contextArg as Context
                val sessionStore = tertiaryArg as CallManager
                val errorState = stateHolder as MutableState<*>
                val errorRes = quaternaryArg as MutableState<*>
                val draftState = quinaryArg as MutableState<*>
                val userState = senaryArg as u2.p_2
                val state = septenaryArg as MutableState<*>
                val composer = composerArg as k2.r_2
                val intValue = changedArg as Int

                // Mode 1 lays out, inside one column, an optional error line followed by a
                // full-width send button.
                if (composer.R(intValue and 1, (intValue and 0x11) != 16)) {
                    val modifierBase = w2.o_2.a
                    val modifier = androidx.compose.foundation.layout.a_2.m(androidx.compose.foundation.layout.c_2.d(modifierBase, 1.0f), 16f)
                    // measurePolicy uses 12f spacing and w2.c_2.Y; the column modifier is full
                    // width with 16f from a_2.m.
                    val measurePolicy = i1.s_2.a(i1.i_2.g(12f), w2.c_2.Y, composer, 6)

                    // Inlined column layout node
                    val hashCode = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = w2.a_2.c(composer, modifier)
                    val factory = v3.j_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    // The three k2.b_2.D calls pass measurePolicy, localMap and materialized with
                    // v3.j_2.f, e and d. The hash goes through v3.j_2.g only when composer.S is
                    // set or the stored value differs from hashCode.
                    k2.b_2.D(measurePolicy, composer, v3.j_2.f)
                    k2.b_2.D(localMap, composer, v3.j_2.e)
                    val setHash = v3.j_2.g
                    if (composer.S || composer.O() != hashCode) {
                        org.gallarel.rustcomponents.sdk.a_2.v(hashCode, composer, hashCode, setHash)
                    }
                    k2.b_2.D(materialized, composer, v3.j_2.d)

                    // The error line is shown only when errorState equals FAILED. A null errorRes
                    // falls back to R.string.bipe_app_report_error; otherwise its stored Int is
                    // used as the string resource.
                    if ((errorState.value as UploadState?) == UploadState.FAILED) {
                        composer.a0(588927324)
                        val errorResValue = (errorRes.value as Int?) ?: R.string.bipe_app_report_error
                        val e = n3.c_2.u0(errorResValue, composer)
                        h2.ga_2.b(e, null, colors.trustDangerInk, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
                    } else {
                        composer.a0(579283968)
                    }
                    composer.p(false)

                    val isBlank = (draftState.value as String).isBlank()
                    // draftState must hold a non-null String. For "  " isBlank is true, so the
                    // button is disabled; for "hi" it is enabled unless errorState is SENDING.
                    val enabled = !isBlank && (errorState.value as UploadState?) != UploadState.SENDING
                    val fill = androidx.compose.foundation.layout.c_2.d(modifierBase, 1.0f)
                    // Only scope, context and sessionStore are in the check. ToggleAction also
                    // captures errorState, userState, draftState, state and errorRes, but changes
                    // to those do not rebuild it.
                    val changed = composer.h(scope) or composer.h(context) or composer.h(sessionStore)
                    var onSend = composer.O()

                    if (changed || onSend == k2.m_2.a) {
                        onSend = ToggleAction(scope, errorState, sessionStore, context, userState, draftState, state, errorRes)
                        composer.k0(onSend)
                    }

                    // The button content is SettingsPageContent(colors, errorState, 1) under key
                    // 272955369, so it also reads errorState.
                    ButtonComponents.show(onSend as () -> Unit, fill, enabled, null, s2.h_2.d(272955369, SettingsPageContent(colors, errorState, 1), composer), composer, 24624, 8)
                    // p(true) matches the d0 call that opened the column; each a0 inside is
                    // matched by its own p(false).
                    composer.p(true)
                } else {
                    composer.U()
                }
            }

            2 -> {
                val firstDialog = stateHolder as MutableState<*>
                val optionalAction = primaryArg as (() -> Unit)?
                val secondDialog = tertiaryArg as MutableState<*>
                val thirdDialog = quaternaryArg as MutableState<*>
                val callAction = quinaryArg as (Any?) -> Unit
                val extraItem = senaryArg as ButtonScope2?
                val menuExtra = septenaryArg as MenuExtra?
                val menuExpanded = contextArg as MutableState<*>
                val onExtraClick = secondaryArg as (() -> Unit)?
                val composer = composerArg as k2.r_2
                val intValue = changedArg as Int

                // Mode 2 emits the menu items in a fixed order: first, optional second, third,
                // fourth, call, optional extraItem and optional menuExtra.
                if (composer.R(intValue and 1, (intValue and 0x11) != 16)) {
                    val first = ChatScreenLambdaConstants.first
                    val firstChanged = composer.f(firstDialog)
                    var firstClick = composer.O()
                    val empty = k2.m_2.a

                    // Only firstDialog is checked, so if a new menuExpanded object arrives,
                    // ChatScreenHandler keeps the one it captured first. The trailing 3 is passed
                    // through unchanged.
                    if (firstChanged || firstClick == empty) {
                        firstClick = ChatScreenHandler(menuExpanded, firstDialog, 3)
                        composer.k0(firstClick)
                    }

                    h2.r_2.b(first, firstClick as () -> Unit, null, null, null, false, null, null, composer, 6, 508)

                    // With no optionalAction the second item is skipped; the a0 keys 976314953 and
                    // 976314954 differ between the two paths.
                    if (optionalAction == null) {
                        composer.a0(976314953)
                    } else {
                        composer.a0(976314954)
                        val second = ChatScreenLambdaConstants.second
                        val secondChanged = composer.f(optionalAction)
                        var secondClick = composer.O()

                        if (secondChanged || secondClick == empty) {
                            // ChatScreenHandler2 wraps optionalAction together with menuExpanded
                            // and is rebuilt when optionalAction changes.
                            secondClick = ChatScreenHandler2(optionalAction, menuExpanded, 5)
                            composer.k0(secondClick)
                        }

                        h2.r_2.b(second, secondClick as () -> Unit, null, null, null, false, null, null, composer, 6, 508)
                    }
                    composer.p(false)

                    val third = ChatScreenLambdaConstants.third
                    val thirdChanged = composer.f(secondDialog)
                    var thirdClick = composer.O()

                    // The third and fourth items repeat the first item's pattern with secondDialog
                    // and thirdDialog and the integers 4 and 5.
                    if (thirdChanged || thirdClick == empty) {
                        thirdClick = ChatScreenHandler(menuExpanded, secondDialog, 4)
                        composer.k0(thirdClick)
                    }

                    h2.r_2.b(third, thirdClick as () -> Unit, null, null, null, false, null, null, composer, 6, 508)

                    val fourth = ChatScreenLambdaConstants.fourth
                    val fourthChanged = composer.f(thirdDialog)
                    var fourthClick = composer.O()

                    if (fourthChanged || fourthClick == empty) {
                        fourthClick = ChatScreenHandler(menuExpanded, thirdDialog, 5)
                        composer.k0(fourthClick)
                    }

                    h2.r_2.b(fourth, fourthClick as () -> Unit, null, null, null, false, null, null, composer, 6, 508)

                    // The dismiss handlers have no change check at all: they are built only while
                    // the slot holds the sentinel, then reused with the menuExpanded captured at
                    // that time.
                    var callDismiss = composer.O()
                    if (callDismiss == empty) {
                        callDismiss = ChatScreenHandler3(menuExpanded, 20)
                        composer.k0(callDismiss)
                    }
                    // callMenuItem takes the flags 48 first, then the composer, the dismiss
                    // handler and callAction.
                    CallScreensKt.callMenuItem(48, composer, callDismiss as () -> Unit, callAction)

                    if (extraItem == null) {
                        composer.a0(977653347)
                    } else {
                        composer.a0(1417010526)
                        var extraDismiss = composer.O()
                        if (extraDismiss == empty) {
                            extraDismiss = ChatScreenHandler3(menuExpanded, 21)
                            composer.k0(extraDismiss)
                        }
                        // A non-null extraItem draws its own item through menuItem and receives a
                        // dismiss handler built with 21 instead of 20.
                        extraItem.menuItem(extraDismiss as () -> Unit, composer, 6)
                    }
                    composer.p(false)

                    if (menuExtra == null) {
                        composer.a0(977751183)
                    } else {
                        composer.a0(977751184)
                        // The label comes from ChatScreenHandler4(20, menuExtra) under key
                        // -2144595752. The click handler is rebuilt when menuExtra or onExtraClick
                        // changes; onExtraClick may be null and is passed on as it is.
                        val label = s2.h_2.d(-2144595752, ChatScreenHandler4(20, menuExtra), composer)
                        val extraChanged = composer.f(menuExtra) or composer.f(onExtraClick)
                        var extraClick = composer.O()

                        if (extraChanged || extraClick == empty) {
                            extraClick = ChatScreenHandler5(menuExtra, onExtraClick, menuExpanded, 21)
                            composer.k0(extraClick)
                        }

                        h2.r_2.b(label, extraClick as () -> Unit, null, null, null, false, null, null, composer, 6, 508)
                    }
                    composer.p(false)
                } else {
                    composer.U()
                }
            }

            3 -> {
                val colors = secondaryArg as AppColors
                val onContinue = primaryArg as () -> Unit
                val focusRequester = tertiaryArg as b3.r_2
                val scope = quaternaryArg as jf.z_2
                val account = quinaryArg as AccountSession
                val apiClient = senaryArg as ApiClient
                val onResult = septenaryArg as (Any?) -> Unit
                val pinState = stateHolder as MutableState<*>
                val pinText = contextArg as MutableState<*>
                val composer = composerArg as k2.r_2
                val intValue = changedArg as Int

                // Mode 3 always shows the reminder body first, then one of four blocks chosen by
                // pinState.
                if (composer.R(intValue and 1, (intValue and 0x11) != 16)) {
                    // The body string is formatted with the fixed argument "8".
                    val text2 = n3.c_2.v0(R.string.bipe_pin_reminder_body, arrayOf<Any>("8"), composer)
                    h2.ga_2.b(text2, null, colors.inkSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)

                    // pinState is cast to non-null PinState, so a null value throws here. Ordinal
                    // 2 shows the success line, 3 the wrong line and a button, and 4 the blocked
                    // line; every other ordinal, such as 0, shows the input field.
                    val ordinal = (pinState.value as PinState).ordinal

                    if (ordinal != 2) {
                        val modifierBase = w2.o_2.a
                        if (ordinal != 3) {
                            if (ordinal != 4) {
                                composer.a0(1086804136)

                                val value = pinText.value as String
                                val value1 = pinState.value as PinState?
                                val checking = PinState.CHECKING
                                // The field is disabled only while pinState is CHECKING; every
                                // other state leaves it editable.
                                var enabled = true
                                if (value1 == checking) {
                                    enabled = false
                                }
                                val transformation = l4.q_2()
                                val keyboardOptions = r1.s0_2(0, null, 8, 0, 123)
                                val focus = androidx.compose.ui.focus.a_2.a(androidx.compose.foundation.layout.c_2.d(modifierBase, 1.0f), focusRequester)

                                // UploadDescriptionField captures pinText and pinState as well,
                                // but only scope, account, apiClient and onResult are checked for
                                // a rebuild.
                                val changed = composer.h(scope) or composer.h(account) or composer.h(apiClient) or composer.f(onResult)
                                var onValueChange = composer.O()

                                if (changed || onValueChange == k2.m_2.a) {
                                    onValueChange = UploadDescriptionField(scope, pinText, pinState, onResult, account, apiClient)
                                    composer.k0(onValueChange)
                                }

                                // pinText must hold a non-null String. The label is
                                // ChatCardsKt.pinFieldLabel, with the l4.q_2 transformation and
                                // the r1.s0_2 options built above.
                                h2.b7.a(value, onValueChange as (String) -> Unit, focus, enabled, null, ChatCardsKt.pinFieldLabel, null, null, null, null, false, transformation, keyboardOptions, null, true, 0, 0, null, null, composer, 1572864, 12779520, 8208304)

                                // Below the field, pinState is read again: CHECKING adds the
                                // h2.m7_2.b call in accentFill, and FAILED adds the network error
                                // text in the danger color.
                                if ((pinState.value as PinState?) == checking) {
                                    composer.a0(173675503)
                                    h2.m7_2.b(null, colors.accentFill, 0.0f, 0L, 0, composer, 0, 29)
                                } else {
                                    composer.a0(1080318471)
                                }
                                composer.p(false)

                                if ((pinState.value as PinState?) == PinState.FAILED) {
                                    composer.a0(173678955)
                                    val errorText = n3.c_2.u0(R.string.bipe_error_network, composer)
                                    h2.ga_2.b(errorText, null, colors.trustDangerInk, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
                                } else {
                                    composer.a0(1080318471)
                                }
                                composer.p(false)

                                // This p(false) closes the a0(1086804136) that opened the field
                                // block; the two before it close the nested indicator and error
                                // groups.
                                composer.p(false)
                            } else {
                                composer.a0(173598365)
                                // The blocked text is formatted with the fixed argument "5".
                                val t4 = n3.c_2.v0(R.string.bipe_pin_blocked_body, arrayOf<Any>("5"), composer)
                                h2.ga_2.b(t4, null, colors.trustDangerInk, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
                                composer.p(false)
                            }
                        } else {
                            composer.a0(1086271587)
                            val t3 = n3.c_2.u0(R.string.bipe_pin_reminder_wrong, composer)
                            h2.ga_2.b(t3, null, colors.trustDangerInk, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)

                            val mod2 = androidx.compose.foundation.layout.c_2.d(modifierBase, 1.0f)
                            // The continue button is full width and gets false as its third
                            // argument, with ChatCardsKt.pinButtonContent as content.
                            ButtonComponents.show(onContinue, mod2, false, null, ChatCardsKt.pinButtonContent, composer, 24624, 12)
                            composer.p(false)
                        }
                    } else {
                        composer.a0(173584239)
                        // The success line uses colors.statusSuccess, while the wrong and blocked
                        // lines use trustDangerInk.
                        val t2 = n3.c_2.u0(R.string.bipe_pin_reminder_right, composer)
                        h2.ga_2.b(t2, null, colors.statusSuccess, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
                        composer.p(false)
                    }
                } else {
                    composer.U()
                }
            }

            else -> {
                val colors = secondaryArg as AppColors
                val scope = tertiaryArg as jf.z_2
                val callJob = quaternaryArg as CallJob
                val text = quinaryArg as String
                val onJoined = senaryArg as (Any?) -> Unit
                val onClose = primaryArg as () -> Unit
                val peopleState = stateHolder as MutableState<*>
                val joinState = septenaryArg as MutableState<*>
                val linkState = contextArg as MutableState<*>
                val composer = composerArg as k2.r_2
                val intValue = changedArg as Int

                // Mode 5 lays out a centred column whose contents depend on joinState, with an
                // optional close button at the bottom.
                if (composer.R(intValue and 1, (intValue and 0x11) != 16)) {
                    val mod = androidx.compose.foundation.layout.a_2.m(androidx.compose.foundation.layout.c_2.d(w2.o_2.a, 1.0f), 24f)
                    val alignment = w2.c_2.Z
                    // The column uses 16f spacing and alignment w2.c_2.Z, with flags 54; the
                    // padding is 24f.
                    val measurePolicy = i1.s_2.a(i1.i_2.g(16f), alignment, composer, 54)

                    // Inlined column layout node
                    val hashCode = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = w2.a_2.c(composer, mod)
                    val factory = v3.j_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    k2.b_2.D(measurePolicy, composer, v3.j_2.f)
                    k2.b_2.D(localMap, composer, v3.j_2.e)
                    val setHash = v3.j_2.g
                    if (composer.S || composer.O() != hashCode) {
                        org.gallarel.rustcomponents.sdk.a_2.v(hashCode, composer, hashCode, setHash)
                    }
                    k2.b_2.D(materialized, composer, v3.j_2.d)

                    // peopleState may hold null. The name, member count and inviter below then all
                    // take their fallback paths.
                    val value = peopleState.value as GroupLinkPreview?
                    val joinStateValue = joinState.value as JoinStatus
                    val empty = k2.m_2.a

                    // joinState is cast to non-null JoinStatus, so a null value throws here.
                    // Ordinals 0 to 6 each have a block; any higher ordinal reaches the throw from
                    // g.a_2.d.
                    when (joinStateValue.ordinal) {
                        // Ordinal 0 shows only the h2.m7_2.b call and the opening text, with no
                        // join button.
                        0 -> {
                            composer.a0(-208232799)
                            h2.m7_2.b(null, colors.accentFill, 0.0f, 0L, 0, composer, 0, 29)
                            val loadingText = n3.c_2.u0(R.string.bipe_app_room_link_opening, composer)
                            h2.ga_2.b(loadingText, null, colors.inkSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
                            composer.p(false)
                        }

                        1, 2 -> {
                            composer.a0(-206784386)
                            val name = value?.name
                            // A null preview, a null name or a blank name such as "  " all give
                            // null here, which selects R.string.bipe_group_common_no_room_name
                            // through g.a_2.j.
                            val nameToDisplay = if (value != null && name != null && !name.isBlank()) name else null
                            val titleKey = if (nameToDisplay == null) {
                                g.a_2.j(composer, 131878353, R.string.bipe_group_common_no_room_name, composer, false)
                            } else {
                                composer.a0(131877020)
                                composer.p(false)
                                nameToDisplay
                            }

                            val titleStyle = (composer.j(h2.na_2.a) as h2.ma_2).g
                            val fontWeight = k4.k_2.Q
                            h2.ga_2.b(titleKey, null, colors.inkPrimary, 0L, null, fontWeight, null, 0L, r4.k_2(3), 0L, 0, false, 0, 0, titleStyle, composer, 196608, 0, 64986)

                            // The member line is shown only when a count exists; for example, 12
                            // is converted with toInt and formatted as "12".
                            val membercount = value?.members
                            if (membercount == null) {
                                composer.a0(-206479750)
                            } else {
                                composer.a0(-206479749)
                                val membsText = n3.c_2.v0(R.string.bipe_app_room_link_members, arrayOf<Any>(membercount.toInt().toString()), composer)
                                h2.ga_2.b(membsText, null, colors.inkSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
                            }
                            composer.p(false)

                            val inviterName = value?.inviterName
                            // A null or blank inviter name drops the invited-by line; both of its
                            // paths still pair a0 with p(false).
                            val validInviterName = if (inviterName != null && !inviterName.isBlank()) inviterName else null

                            if (validInviterName == null) {
                                composer.a0(-206301066)
                                composer.p(false)
                            } else {
                                composer.a0(-206301065)
                                val inviterText = n3.c_2.v0(R.string.bipe_group_link_open_invited_by, arrayOf<Any>(validInviterName), composer)
                                h2.ga_2.b(inviterText, null, colors.inkSecondary, 0L, null, null, null, 0L, r4.k_2(3), 0L, 0, false, 0, 0, null, composer, 0, 0, 130554)
                                composer.p(false)
                            }

                            val historyText = n3.c_2.u0(R.string.bipe_group_link_open_history, composer)
                            h2.ga_2.b(historyText, null, colors.inkSecondary, 0L, null, null, null, 0L, r4.k_2(3), 0L, 0, false, 0, 0, null, composer, 0, 0, 130554)

                            // GroupLinkJoinAction is rebuilt when scope, callJob, text or onJoined
                            // change. joinState is captured but not checked.
                            val changed = composer.h(scope) or composer.h(callJob) or composer.f(text) or composer.f(onJoined)
                            var onJoin = composer.O()

                            if (changed || onJoin == empty) {
                                val join = GroupLinkJoinAction(scope, joinState, callJob, onJoined, text)
                                composer.k0(join)
                                onJoin = join
                            }

                            // The join button is enabled except while joinState is JOINING; a null
                            // value counts as enabled because null never equals JOINING.
                            val joinJoining = (joinState.value as JoinStatus?) != JoinStatus.JOINING
                            ButtonComponents.show(onJoin as () -> Unit, null, joinJoining, null, GroupScreensKt.joinButtonContent, composer, 24576, 10)
                            composer.p(false)
                        }

                        // Ordinals 3 and 4 show a single message each, invalid link or invite
                        // only, in inkPrimary, with no action.
                        3 -> {
                            composer.a0(131838574)
                            val invalidText = n3.c_2.u0(R.string.bipe_group_link_open_invalid, composer)
                            h2.ga_2.b(invalidText, null, colors.inkPrimary, 0L, null, null, null, 0L, r4.k_2(3), 0L, 0, false, 0, 0, null, composer, 0, 0, 130554)
                            composer.p(false)
                        }

                        4 -> {
                            composer.a0(131844432)
                            val inviteOnlyText = n3.c_2.u0(R.string.bipe_app_room_link_invite_only, composer)
                            h2.ga_2.b(inviteOnlyText, null, colors.inkPrimary, 0L, null, null, null, 0L, r4.k_2(3), 0L, 0, false, 0, 0, null, composer, 0, 0, 130554)
                            composer.p(false)
                        }

                        // Ordinal 5 shows the room name only if it is non-blank, then the
                        // full-group text.
                        5 -> {
                            composer.a0(-207618875)
                            val name = value?.name
                            val roomName = if (value != null && name != null && !name.isBlank()) name else null

                            if (roomName == null) {
                                composer.a0(-207564285)
                                composer.p(false)
                            } else {
                                composer.a0(-207564284)
                                val titleStyle = (composer.j(h2.na_2.a) as h2.ma_2).g
                                val fontWeight = k4.k_2.Q
                                h2.ga_2.b(roomName, null, colors.inkPrimary, 0L, null, fontWeight, null, 0L, r4.k_2(3), 0L, 0, false, 0, 0, titleStyle, composer, 196608, 0, 64986)
                                composer.p(false)
                            }

                            // The full-group text is formatted with the fixed argument "256".
                            val fullText = n3.c_2.v0(R.string.bipe_group_link_full, arrayOf<Any>("256"), composer)
                            h2.ga_2.b(fullText, null, colors.inkPrimary, 0L, null, null, null, 0L, r4.k_2(3), 0L, 0, false, 0, 0, null, composer, 0, 0, 130554)
                            composer.p(false)
                        }

                        // Ordinal 6 shows the network error and a retry button whose handler
                        // captures linkState.
                        6 -> {
                            composer.a0(-207132020)
                            val networkErrorText = n3.c_2.u0(R.string.bipe_error_network, composer)
                            h2.ga_2.b(networkErrorText, null, colors.inkPrimary, 0L, null, null, null, 0L, r4.k_2(3), 0L, 0, false, 0, 0, null, composer, 0, 0, 130554)

                            // The retry handler has no change check, so it keeps the linkState
                            // captured when it was first built.
                            var onRetry = composer.O()
                            if (onRetry == empty) {
                                onRetry = ChatScreenHandler6(linkState, 29)
                                composer.k0(onRetry)
                            }
                            ButtonComponents.show(onRetry as () -> Unit, null, false, null, GroupScreensKt.retryButtonContent, composer, 24582, 14)
                            composer.p(false)
                        }

                        else -> throw g.a_2.d(131830506, composer, false)
                    }

                    // Despite its name, eqLoading is true when joinState is anything but LOADING,
                    // including null. The close button therefore appears for every state except
                    // LOADING, for example during JOINING.
                    val eqLoading = (joinState.value as JoinStatus?) != JoinStatus.LOADING
                    if (eqLoading) {
                        composer.a0(131910185)
                        h2.r7_2.i(onClose, null, false, null, null, null, GroupScreensKt.closeButtonContent, composer, 805306368, 510)
                    } else {
                        composer.a0(-226388600)
                    }

                    composer.p(false)
                    // As in mode 1, p(true) matches the d0 that opened the column, after the
                    // p(false) that closes the close-button group.
                    composer.p(true)
                } else {
                    composer.U()
                }
            }
        }
    }
}
