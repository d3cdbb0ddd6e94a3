/*
 * Packs up to four captured values and an Int into one (Composer, Int) -> Unit object, so a single
 * class can stand in for many composable calls. Each constructor stores its arguments into the
 * slots in the order its caller supplies them, and either takes caseId or fixes it. invoke then
 * switches on caseId, casts each slot back to a parameter type of the target and calls it with the
 * composer. Case 12 is the exception: it lays out a draft-line editor inline, using bits as the
 * line index and the incoming changed value to decide whether to skip.
 */
package app.actions

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.account.AccountApiDispatch
import app.agenda.AgendaActions
import app.agenda.AgendaActionsDispatch
import app.agenda.ChatRoomScreenDispatch
import app.agenda.ColorsContent
import app.agenda.DraftLine
import app.agenda.GroupScreensDispatch
import app.agenda.LineFieldCallback
import app.agenda.NumberContent
import app.agenda.WorkNotesManager
import app.agenda.WorkScreenDispatch
import app.agenda.WorkViewModel
import app.agenda.amountLabel
import app.agenda.nameLabel
import app.agenda.parseNumber
import app.agenda.quantityLabel
import app.api.model.AccountApi
import app.api.model.BusinessToday
import app.dalbera.model.BadgePayload
import app.call.CallScreensDispatch
import app.call.ChatCardsKtDispatch
import app.chat3.ChatCardsDispatch
import app.details.ItemDetails
import app.devices.DeviceRow
import app.forms.IndexAction
import app.location.LocationViewDispatch
import app.matrix.AccountSession
import app.media2.MediaViewsDispatch
import app.media2.VoiceMessage
import app.people.UploadDescriptionField
import app.people.UploadErrorCard
import app.people.UploadSection
import app.people.UserRepository
import app.appearance.ProfileRepository
import app.room2.GroupScreenDispatch
import app.room2.OpenRoomLinkDispatch
import app.room2.RoomLink
import app.settings2.ChannelState
import app.settings2.PeopleScreensDispatch
import app.settings2.SettingsSection
import app.settings2.SettingsUiState
import app.sticker.StickerScreensDispatch
import app.dalbera.ui.PromptKind
import app.theme.ThemeColors
import app.timeline.BannerDispatch
import app.timeline.BannerKtDispatch
import app.timeline.RoomTimelineViewModel
import app.timeline.TimelineMessage
import app.timeline.TimelineMessageDispatch
import org.gallarel.rustcomponents.sdk.Client

/**
 * Dispatches a call-site id to the matching composable. Each caseId selects
 * one of the wrapped screens; the fields hold the captured arguments.
 */
class DispatchLambda : (Composer, Int) -> Unit {
    /**
     * Selects the branch in invoke. Values 0 to 23 have their own branches, and any other value,
     * such as 24 or -1, falls to the else branch.
     */
    val caseId: Int
    /**
     * The slots are untyped. What each one holds depends on caseId and on which constructor filled
     * it. invoke casts them back with as, so a slot that does not match its case throws
     * ClassCastException when the object is invoked, not when it is built.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val bits: Int

    /**
     * Stores each argument in the slot of the same name. Only fourth is required to be a function.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Function<*>, bits: Int, caseId: Int) {
        this.caseId = caseId
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.bits = bits
    }

    /**
     * Same slots as the constructor above, but second is the function. marker is never stored; it
     * only keeps this signature distinct from the first constructor, whose parameter types are
     * otherwise identical.
     */
    constructor(first: Any?, third: Any?, fourth: Any?, second: Function<*>, bits: Int, caseId: Int, marker: Boolean) {
        this.caseId = caseId
        this.first = first
        this.third = third
        this.fourth = fourth
        this.second = second
        this.bits = bits
    }

    /**
     * Parameter order differs from slot order here. first must be a String and third a no-argument
     * callback, the shapes that cases such as 3, 7, 9 and 11 cast back.
     */
    constructor(second: Any?, fourth: Any?, first: String, third: () -> Unit, bits: Int, caseId: Int) {
        this.caseId = caseId
        this.second = second
        this.fourth = fourth
        this.first = first
        this.third = third
        this.bits = bits
    }

    /**
     * Takes fourth as a one-argument callback and third as a no-argument one. These are the shapes
     * invoke expects in cases such as 15, 18, 20 and 21.
     */
    constructor(first: Any?, second: Any?, fourth: (Any?) -> Unit, third: () -> Unit, bits: Int, caseId: Int) {
        this.caseId = caseId
        this.first = first
        this.second = second
        this.fourth = fourth
        this.third = third
        this.bits = bits
    }

    /**
     * Same slot types as the constructor that takes first as a String and third as () -> Unit,
     * with the parameters in a different order.
     */
    constructor(second: Any?, first: String, fourth: Any?, third: () -> Unit, bits: Int, caseId: Int) {
        this.caseId = caseId
        this.second = second
        this.first = first
        this.fourth = fourth
        this.third = third
        this.bits = bits
    }

    /**
     * Builds case 12, the draft-line editor, with caseId fixed at 12. The line index goes into
     * bits rather than flags. While busy is true, every input is disabled. lines is handed to each
     * field callback and to the remove callback.
     */
    constructor(line: DraftLine, colors: ThemeColors, index: Int, busy: MutableState<Boolean>, lines: u2.p_2) {
        this.caseId = 12
        this.first = line
        this.second = colors
        this.bits = index
        this.third = busy
        this.fourth = lines
    }

    /**
     * Fixes caseId 19, whose branch calls the wrapped ComposableLambda.
     */
    constructor(second: ComposableLambda, first: Any?, third: Any?, fourth: Any?, bits: Int) {
        this.caseId = 19
        this.second = second
        this.first = first
        this.third = third
        this.fourth = fourth
        this.bits = bits
    }

    /**
     * Fixes caseId 17. The changed argument is not stored, and bits is passed to the target as it
     * is.
     */
    constructor(second: PromptKind, first: String, third: () -> Unit, fourth: () -> Unit, changed: Int, bits: Int) {
        this.caseId = 17
        this.second = second
        this.first = first
        this.third = third
        this.fourth = fourth
        this.bits = bits
    }

    @OptIn(InternalComposeApi::class)
    override fun invoke(composer: Composer, changed: Int) {
        // Each branch casts the slots to its target's parameter types in that target's order, so
        // the same slot plays different roles across cases. For example, case 9 passes second as
        // TimelineMessage and first as String.
        when (caseId) {
            // Most branches pass bits or 1, which sets the lowest bit: bits 4 becomes 5, and bits
            // 5 stays 5.
            0 -> UploadBottomSheet(first as String, second as ComposableLambda, third as Function0<Unit>, fourth as Function0<Unit>, composer, k2.b_2.G(bits or 1))
            1 -> c2.l1_2.b(first as Modifier, third as c2.z_2, fourth as Function1<Any?, Unit>, second as ComposableLambda, composer, k2.b_2.G(bits or 1))
            2 -> UploadSection(first as UserRepository, second as Function1<Any?, Unit>, third as Function0<Unit>, fourth as Function0<Unit>, composer, k2.b_2.G(bits or 1))
            3 -> UploadDescriptionField(second as UserRepository, first as String, fourth as String, third as Function0<Unit>, composer, k2.b_2.G(bits or 1))
            4 -> UploadErrorCard(first as UserRepository, third as Function0<Unit>, fourth as Function0<Unit>, second as Function0<Unit>, composer, k2.b_2.G(bits or 1))
            5 -> SettingsSection(first as SettingsUiState, second as ChannelState, third as DeviceRow, fourth as Function1<Any?, Unit>, composer, k2.b_2.G(bits or 1))
            6 -> PeopleScreensDispatch(first as String, second as String, third as Function0<Unit>, fourth as Function1<Any?, Unit>, composer, k2.b_2.G(bits or 1))
            7 -> BannerKtDispatch(second as ItemDetails, first as String, fourth as String, third as Function0<Unit>, composer, k2.b_2.G(bits or 1))
            8 -> BannerDispatch(first as Client, second as ArrayList<*>, third as ProfileRepository, fourth as Function1<Any?, Unit>, composer, k2.b_2.G(bits or 1))
            9 -> TimelineMessageDispatch(second as TimelineMessage, fourth as BadgePayload, first as String, third as Function0<Unit>, composer, k2.b_2.G(bits or 1))
            10 -> GroupScreensDispatch(first as AccountApi, second as c2.g2_2, third as Function0<Unit>, fourth as Function1<Any?, Unit>, composer, k2.b_2.G(bits or 1))
            11 -> AgendaActionsDispatch(second as AgendaActions, first as String, fourth as String, third as Function0<Unit>, composer, k2.b_2.G(bits or 1))
            12 -> {
                // Editor row for one draft line; the name is only editable while the line has no id.
                val line = first as DraftLine
                val colors = second as ThemeColors
                val busy = third as MutableState<Boolean>
                val lines = fourth as u2.p_2
                // The composer may skip the body only when the low two bits of changed equal
                // binary 10. For example, changed 6 (110) allows a skip, while changed 3 forces
                // the body to run.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val spacing = 8.dp
                    val modifier: Modifier = Modifier
                    val paddedModifier = modifier.padding(spacing)
                    // Outer node. Its modifier pads by spacing (8dp), and the title and fields
                    // nodes below are nested into it until the final endNode.
                    val columnPolicy = i1.s_2.a(i1.i_2.g(4.dp), w2.c_2.Y, composer, 6)
                    val columnHash = composer.compositeKeyHashCode.hashCode()
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = composer.materializeModifier(paddedModifier)
                    val constructor = ComposeUiNode.Constructor
                    // Every startReusableNode is paired with one endNode. This one is closed by
                    // the last endNode, the title node by the endNode after the remove button, and
                    // the fields node by the one before last. The three starts and three ends must
                    // stay paired.
                    composer.startReusableNode()
                    // A node is created only while the composer is inserting. On later
                    // recompositions the existing node is reused, and only its properties are set
                    // again.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    k2.b_2.D(columnPolicy, composer, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    k2.b_2.D(columnLocals, composer, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The composite key hash is written only on first insertion or when the
                    // remembered slot no longer matches the current hash.
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        org.gallarel.rustcomponents.sdk.a_2.v(columnHash, composer, columnHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    k2.b_2.D(columnModifier, composer, setModifier)

                    // Title node. It holds either the read-only name or the editable name field,
                    // followed by the remove button.
                    val titlePolicy = i1.f1_2.a(i1.i_2.a, w2.c_2.W, composer, 48)
                    val titleHash = composer.compositeKeyHashCode.hashCode()
                    val titleLocals = composer.currentCompositionLocalMap
                    val titleModifier = composer.materializeModifier(modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    k2.b_2.D(titlePolicy, composer, setMeasurePolicy)
                    k2.b_2.D(titleLocals, composer, setLocals)
                    if (composer.inserting || composer.rememberedValue() != titleHash) {
                        org.gallarel.rustcomponents.sdk.a_2.v(titleHash, composer, titleHash, setKeyHash)
                    }
                    k2.b_2.D(titleModifier, composer, setModifier)
                    val itemId = line.itemId
                    val index = bits
                    val empty = Composer.Empty
                    val rowScope = i1.j1_2.a
                    // The two branches use different replace-group keys. Switching a line between
                    // having and lacking an id therefore discards one branch's slots instead of
                    // reusing them for the other.
                    if (itemId != null) {
                        composer.startReplaceGroup(1763774715)
                        val name = line.name
                        val style = composer.consume(h2.na_2.a).j
                        val color = colors.secondaryText
                        h2.ga_2.b(name, rowScope.a(modifier, true), color, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0,
                            0, 65528)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1763973022)
                        val name = line.name
                        val nameEnabled = !busy.value
                        val nameModifier = rowScope.a(modifier, true)
                        // The callback captures index and line, so it is rebuilt when either one
                        // changes or when its slot is still empty. Otherwise the remembered
                        // instance is reused, which keeps the field's lambda identity stable
                        // across recompositions.
                        val nameChanged = composer.changed(index) or composer.changed(line)
                        var nameCallback = composer.rememberedValue()
                        if (nameChanged || nameCallback === empty) {
                            // The name field uses selector 0. The quantity and amount fields below
                            // use 1 and 2 with the same lines, index and line.
                            nameCallback = LineFieldCallback(lines, index, line, 0)
                            composer.updateRememberedValue(nameCallback)
                        }
                        h2.b7.a(name, nameCallback as (String) -> Unit, nameModifier, nameEnabled, null, nameLabel, null, null, null, null, false, null, null, null, true, 0, 0,
                            null, null, composer, 1572864, 12582912, 8257456)
                        composer.endReplaceGroup()
                    }
                    // The remove callback captures only lines and index, so it is rebuilt only
                    // when index changes, not when the line's contents change.
                    val indexChanged = composer.changed(index)
                    var removeCallback = composer.rememberedValue()
                    if (indexChanged || removeCallback === empty) {
                        removeCallback = IndexAction(lines, index, 3)
                        composer.updateRememberedValue(removeCallback)
                    }
                    // Removal is disabled while busy is true, like every input in this editor.
                    h2.r7_2.f(removeCallback as () -> Unit, null, !busy.value, null,
                        s2.h_2.d(2034133678, ColorsContent(colors, 5), composer), composer, 196608, 26)
                    // Closes the title node, so the next node becomes its sibling inside the outer
                    // node.
                    composer.endNode()

                    // Fields node, holding the quantity and amount fields arranged with the same
                    // 8dp spacing.
                    val fieldsPolicy = i1.f1_2.a(i1.i_2.g(spacing), w2.c_2.V, composer, 6)
                    val fieldsHash = composer.compositeKeyHashCode.hashCode()
                    val fieldsLocals = composer.currentCompositionLocalMap
                    val fieldsModifier = composer.materializeModifier(modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    k2.b_2.D(fieldsPolicy, composer, setMeasurePolicy)
                    k2.b_2.D(fieldsLocals, composer, setLocals)
                    if (composer.inserting || composer.rememberedValue() != fieldsHash) {
                        org.gallarel.rustcomponents.sdk.a_2.v(fieldsHash, composer, fieldsHash, setKeyHash)
                    }
                    k2.b_2.D(fieldsModifier, composer, setModifier)
                    val quantity = line.quantity
                    val quantityEnabled = !busy.value
                    val quantityOptions = r1.s0_2(0, null, 9, 0, 123)
                    val quantityModifier = rowScope.a(modifier, true)
                    val quantityChanged = composer.changed(index) or composer.changed(line)
                    var quantityCallback = composer.rememberedValue()
                    if (quantityChanged || quantityCallback === empty) {
                        quantityCallback = LineFieldCallback(lines, index, line, 1)
                        composer.updateRememberedValue(quantityCallback)
                    }
                    h2.b7.a(quantity, quantityCallback as (String) -> Unit, quantityModifier, quantityEnabled, null, quantityLabel, null, null, null, null, false, null, quantityOptions, null,
                        true, 0, 0, null, null, composer, 1572864, 12779520, 8224688)
                    val amount = line.amount
                    // The amount field gets extra content only when its text parses. If
                    // parseNumber returns null, amountContent stays null.
                    val number = parseNumber(amount)
                    val amountContent: ComposableLambda?
                    if (number == null) {
                        // An empty group is still opened and closed, so both outcomes occupy a
                        // group with its own key and the slot positions after this point stay
                        // aligned.
                        composer.startReplaceGroup(-1006233031)
                        composer.endReplaceGroup()
                        amountContent = null
                    } else {
                        composer.startReplaceGroup(-1006233030)
                        // Only the Long value of the parsed number is passed on to the content.
                        val value = number.toLong()
                        amountContent = s2.h_2.d(932045498, NumberContent(value, 1), composer)
                        composer.endReplaceGroup()
                    }
                    val amountEnabled = !busy.value
                    val amountOptions = r1.s0_2(0, null, 9, 0, 123)
                    val amountModifier = rowScope.a(modifier, true)
                    val amountChanged = composer.changed(index) or composer.changed(line)
                    var amountCallback = composer.rememberedValue()
                    if (amountChanged || amountCallback === empty) {
                        amountCallback = LineFieldCallback(lines, index, line, 2)
                        composer.updateRememberedValue(amountCallback)
                    }
                    h2.b7.a(amount, amountCallback as (String) -> Unit, amountModifier, amountEnabled, null, amountLabel, null, null, null, amountContent, false, null, amountOptions, null,
                        true, 0, 0, null, null, composer, 1572864, 12779520, 8220592)
                    // These two endNode calls close the fields node and then the outer node, in
                    // reverse order of their starts.
                    composer.endNode()
                    composer.endNode()
                } else {
                    // When skipped, the nodes emitted earlier stay as they were.
                    composer.skipToGroupEnd()
                }
            }
            13 -> ChatRoomScreenDispatch(second as AccountSession, fourth as WorkNotesManager, first as String, third as Function0<Unit>, composer, k2.b_2.G(bits or 1))
            14 -> WorkScreenDispatch(first as BusinessToday, second as WorkViewModel, third as Function1<Any?, Unit>, fourth as Function1<Any?, Unit>, composer, k2.b_2.G(bits or 1))
            15 -> AccountApiDispatch(first as AccountSession, second as AccountApi, fourth as Function1<Any?, Unit>, third as Function0<Unit>, composer, k2.b_2.G(bits or 1))
            16 -> ChatCardsDispatch(second as ItemDetails, first as String, fourth as Boolean?, third as Function0<Unit>, composer, k2.b_2.G(bits or 1))
            // In this branch the flags come from k2.b_2.G(7), and bits is passed as a separate
            // last argument.
            17 -> ChatCardsKtDispatch(second as PromptKind, first as String, third as Function0<Unit>, fourth as Function0<Unit>, composer, k2.b_2.G(7), bits)
            18 -> CallScreensDispatch(second as AccountSession, first as String, fourth as Function1<Any?, Unit>, third as Function0<Unit>, composer, k2.b_2.G(bits or 1))
            // The wrapped lambda receives first, third and fourth as its three arguments.
            19 -> (second as ComposableLambda).invoke(first, third, fourth, composer, k2.b_2.G(bits) or 1)
            20 -> GroupScreenDispatch(second as UserRepository, first as String, fourth as Function1<Any?, Unit>, third as Function0<Unit>, composer, k2.b_2.G(bits or 1))
            21 -> OpenRoomLinkDispatch(first as UserRepository, second as RoomLink, fourth as Function1<Any?, Unit>, third as Function0<Unit>, composer, k2.b_2.G(bits or 1))
            22 -> LocationViewDispatch(second as RoomTimelineViewModel, fourth as AccountSession, first as String, third as Function0<Unit>, composer, k2.b_2.G(bits or 1))
            // Any caseId not matched above, including negatives, reaches the else branch below,
            // which calls StickerScreensDispatch with second as Client.
            23 -> MediaViewsDispatch(first as String, third as VoiceMessage, fourth as ProfileRepository, second as ComposableLambda, composer, k2.b_2.G(bits or 1))
            else -> StickerScreensDispatch(second as Client, first as String, fourth as ProfileRepository, third as Function0<Unit>, composer, k2.b_2.G(bits or 1))
        }
    }
}
