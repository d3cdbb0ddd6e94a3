/*
 * Builds many small pieces of composable UI from one function object: the integer kind picks a
 * branch of invoke, and the three captured values are cast to whatever that branch needs, such as
 * colors, a view model, a context or a state holder. Each branch reads its composer from p2 and
 * its change bits from p3, asks the composer whether it must run, and otherwise skips to the end
 * of its group. When a branch runs it emits text, rows, chips, buttons or whole layout nodes, and
 * caches click handlers with rememberedValue and updateRememberedValue so a handler is rebuilt
 * only when what it closes over changes. Start and end calls on the composer stay paired in every
 * branch, including branches that draw nothing.
 */
package app.notifications

import android.content.Context
import android.graphics.Bitmap
import android.text.format.DateUtils
import androidx.compose.foundation.layout.LayoutWeightElement
import actions.HeadlineTextLambda
import actions.LaunchPickerLambda
import actions.LeadingIconLambda
import api.AccountProfile
import api.Category
import api.Quote
import api.ServiceOption
import api.TeamMember
import api.UsageStatus
import app.agenda.AgendaComposables
import business.AgendaEntry
import business.AgendaState
import business.ButtonLabelLambda
import business.CategoryLabelLambda
import business.ClientComposables
import business.ContactSummary
import business.OpenItemLambda
import business.SelectServiceLambda
import business.ServiceOrder
import business.Session
import business.SubmitMode
import business.SubmitState
import business.ToggleStateLambda
import buttons.PrimaryButtons
import callbacks.ClickActionLambda
import callbacks.ServiceLabelLambda
import chat.bipe.app.R
import checks.Preconditions
import clients.ClientRecord
import clients.ClientsViewModel
import common.ClipModifiers
import compose.ComposeOutlines
import contacts.Contact
import devices.DeviceInfo
import dispatch.ActionDispatcher
import fonts.FontFamilies
import forms.ClientFilter
import forms.WidthLayoutLambda
import graphics.BitmapImage
import graphics.ColorValue
import i18n.LocalizedLabel
import i18n.Translations
import icons.AppIcon
import image.ImageComposables
import labels.StyledLabelLambda
import lambdas.ComposableLambdas
import layout.Arrangements
import layout.BoxPolicies
import layout.ColumnLayoutScope
import layout.ColumnPolicies
import layout.ConstraintsScope
import layout.InsetsHolders
import layout.LayoutHelpers
import layout.RowPolicies
import layout.SidedInsets
import material.ButtonComposables
import material.ChipComposables
import material.IconComposables
import material.ListItemComposables
import material.MenuComposables
import material.ProgressComposables
import material.TextComposables
import material.TypeScale
import material.TypeScaleLocals
import messages.MessageComposables
import messages.MessageContent
import messages.RemoveScreenshotLambda
import node.NodeSetters
import onboarding.ChecklistState
import onboarding.OpenClientLambda
import onboarding.Step
import onboarding.StepComposables
import onboarding.StepViewModel
import onboarding.TextStep
import painter.PainterHelpers
import profile.ProfileDetails
import profile.ProfileRows
import profile.ShareLinkLambda
import profile.SocialAccount
import reactions.ReactionsListLambda
import recovery.AddChannelLambda
import recovery.RecoveryComposables
import recovery.RecoveryStage
import app.recovery.RecoveryViewModel
import res.ResourceHelpers
import runtime.GroupComposer
import runtime.GroupMarkers
import runtime.MutableValueState
import runtime.RuntimeHelpers
import runtime.ValueState
import scale.ContentScales
import selection.SelectionLambda
import semantics.RoleValue
import settings.DeviceActionLambda
import settings.DeviceFormatting
import settings.DevicesViewModel
import settings.GuardiansState
import settings.SettingsRows
import settings.SheetLayoutLambda
import settings.TheftProtectionViewModel
import shapes.CornerShape
import shapes.DpCorner
import shapes.Shapes
import signup.SignupComposables
import signup.SignupLayouts
import signup.SignupViewModel
import snapshots.StateList
import text.TextStyleSpec
import app.dalbera.ui.BipeColors
import theme.RecoveryChannel
import timeline.MessageBody
import timeline.ReactionDetails
import timeline.ScrollToEndLambda
import timeline.TimelineComposables
import timeline.TimelineItem
import timeline.TimelineViewModel
import ui.Alignments
import ui.BaseModifier
import ui.ModifierMaterializer
import java.text.DateFormat
import java.text.Format
import java.text.NumberFormat
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlin.reflect.KFunction0

/**
 * A three-argument function whose behaviour is fixed at construction by kind. p1 is a layout scope
 * or inner content for the few kinds that read it; p2 is cast to GroupComposer and p3 to the Int
 * change bits in every branch. The captures are untyped, so an instance built with captures that
 * do not match its kind fails with ClassCastException on its first call, not at construction.
 * Every branch returns Unit.
 */
@Suppress("UNCHECKED_CAST")
class ScreenContentLambda(
    @JvmField val firstCapture: Any?,
    @JvmField val secondCapture: Any?,
    @JvmField val thirdCapture: Any?,
    @JvmField val kind: Int,
) : (Any?, Any?, Any?) -> Any? {

    // Same as the primary constructor, but takes the third capture before the second.
    constructor(
        firstCapture: Any?,
        thirdCapture: Any?,
        secondCapture: Any?,
        kind: Int,
        swapped: Boolean,
    ) : this(firstCapture, secondCapture, thirdCapture, kind)

    /**
     * Kinds 0 to 11, 13 and 20 are written inline; kinds 12, 14 to 19 and 21 to 28 go to the
     * private render methods below. Any kind outside 0 to 28 falls through to the client header
     * branch at the end.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (kind) {
            0 -> {
                // Kind 0 emits dropdown menu entries. The captures are a list of label and value
                // pairs, a selection callback and the holder of the menu's expanded state.
                val list = firstCapture as ArrayList<*>
                val onSelect = secondCapture as (Any?) -> Any?
                val expanded = thirdCapture as MutableValueState
                val composer = p2 as GroupComposer
                val intValue = p3 as Int
                var i2 = 0
                // shouldExecute gets the low bit of p3 and whether bits 0x11 differ from 16. For
                // example, p3 = 16 gives 16 and false, while p3 = 17 gives 17 and true. When the
                // call returns false, nothing is emitted and the composer jumps to the end of the
                // group, keeping what it drew last time.
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    val size = list.size
                    while (i2 < size) {
                        val o4 = list[i2]
                        i2++
                        val pair = o4 as Pair<*, *>
                        val label = pair.first as String
                        val value = pair.second
                        // The label slot is a composable built by LabelContentLambda from the
                        // label and remembered under a fixed key, so the same key is reused on
                        // every pass of the loop.
                        val labelContent = ComposableLambdas.remember(-854010076, LabelContentLambda(label, 1), composer)
                        // The cached handler is rebuilt only when onSelect changes, when the value
                        // is a different instance, or when the slot still holds GroupMarkers.EMPTY
                        // on first composition. Otherwise the earlier lambda object is reused, so
                        // the menu item receives a stable argument.
                        val changed = composer.changed(onSelect) or composer.changedInstance(value)
                        var onClick = composer.rememberedValue()
                        if (changed || onClick === GroupMarkers.EMPTY) {
                            // The handler carries onSelect, this item's value and the
                            // expanded-state holder together, so one lambda per item has all it
                            // needs on click.
                            onClick = MenuSelectLambda(onSelect, value, expanded, 0)
                            composer.updateRememberedValue(onClick)
                        }
                        MenuComposables.menuItem(labelContent, onClick as () -> Unit, null, null, null, false, null, null,
                            composer, 6, 508)
                    }
                } else {
                    // Skipping leaves the items from the previous composition in place, and none
                    // of the loop body runs.
                    composer.skipToGroupEnd()
                }
                Unit
            }
            1 -> {
                // Kind 1 emits three profile action rows for share, copy and QR code. Each row is
                // wired directly to one captured callback, so no handler is remembered here.
                val onShare = firstCapture as () -> Unit
                val onCopy = secondCapture as () -> Unit
                val onQrCode = thirdCapture as () -> Unit
                val composer = p2 as GroupComposer
                val intValue = p3 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    ProfileRows.actionRow(AppIcon.SHARE_NETWORK,
                        ResourceHelpers.stringResource(R.string.bipe_profile_share, composer), 0L, false, 0L, onShare,
                        composer, 6, 28)
                    ProfileRows.actionRow(AppIcon.COPY, ResourceHelpers.stringResource(R.string.bipe_app_copy, composer),
                        0L, false, 0L, onCopy, composer, 6, 28)
                    ProfileRows.actionRow(AppIcon.QR_CODE,
                        ResourceHelpers.stringResource(R.string.bipe_profile_qr_action, composer), 0L, false, 0L,
                        onQrCode, composer, 6, 28)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            2 -> {
                // Kind 2 emits the social accounts section of a public profile. It needs the
                // column scope from p1 in addition to colors, the account list and a context.
                val colors = firstCapture as BipeColors
                val socials = secondCapture as List<*>
                val context = thirdCapture as Context
                val scope = p1 as ColumnLayoutScope
                val composer = p2 as GroupComposer
                val intValue = p3 as Int
                // The scope contributes change bits only when bits 6 of p3 are clear: 4 if the
                // composer reports the scope changed, 2 if not. For p3 = 16, an unchanged scope
                // gives 18, and 18 and 0x13 equals 18, so the section may skip. A changed scope
                // gives 20, and 20 and 0x13 is 16, so it runs.
                val i2 = if ((intValue and 6) == 0) intValue or (if (composer.changed(scope)) 4 else 2) else intValue
                if (composer.shouldExecute(i2 and 1, (i2 and 0x13) != 18)) {
                    val s = ResourceHelpers.stringResource(R.string.bipe_public_profile_socials, composer)
                    val titleSmall = (composer.consume(TypeScaleLocals.local) as TypeScale).titleSmall
                    val e = colors.textSecondary
                    val f = 16f
                    val f1 = 8f
                    val base = BaseModifier.instance
                    // The heading uses the titleSmall style and is padded by 16 and 8 through the
                    // shared base modifier.
                    TextComposables.text(s, androidx.compose.foundation.layout.a_2.n(base, f, f1), e, 0L, null, null,
                        null, 0L, null, 0L, 0, false, 0, 0, titleSmall, composer, 48, 0, 65528)
                    // The loop is wrapped in its own replace group, closed by the end call after
                    // it, so the loop's items sit in a separate group from the heading and note
                    // around them.
                    composer.startReplaceGroup(-188197674)
                    for (item in socials) {
                        // Each element must be a SocialAccount; any other type fails the cast.
                        val account = item as SocialAccount
                        val fillWidth = androidx.compose.foundation.layout.c_2.d(base, 1.0f)
                        val role = RoleValue(0)
                        // z is true when the scope bits equal 4, that is, when the scope was
                        // reported changed. A new scope therefore also forces a new click handler,
                        // since the handler closes over the scope.
                        val z = (i2 and 0xe) == 4
                        val z1 = composer.changedInstance(context) or z or composer.changedInstance(account)
                        var o4 = composer.rememberedValue()
                        if (z1 || o4 === GroupMarkers.EMPTY) {
                            o4 = ClickActionLambda(scope, context, account)
                            composer.updateRememberedValue(o4)
                        }
                        // Each row fills the width and is made clickable with role RoleValue(0),
                        // using the cached handler.
                        val clickable = androidx.compose.foundation.a_2.d(fillWidth, false, null, role, o4 as () -> Unit, 11)
                        ListItemComposables.listItem(
                            ComposableLambdas.remember(-387219778, LeadingIconLambda(6, account, colors), composer),
                            clickable, null, null, null,
                            ComposableLambdas.remember(-1293711677, PaletteContentLambda(colors, 3), composer), null,
                            0.0f, 0.0f, composer, 196614, 476)
                    }
                    composer.end(false)
                    // The not-verified note is drawn even when socials is empty; in that case only
                    // the heading and this note appear.
                    val s1 = ResourceHelpers.stringResource(R.string.bipe_public_profile_socials_not_verified, composer)
                    val bodySmall = (composer.consume(TypeScaleLocals.local) as TypeScale).bodySmall
                    val e1 = colors.textSecondary
                    TextComposables.text(s1, androidx.compose.foundation.layout.a_2.n(base, f, f1), e1, 0L, null, null,
                        null, 0L, null, 0L, 0, false, 0, 0, bodySmall, composer, 48, 0, 65528)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            3 -> {
                // Kind 3 emits account information rows: an optional "member since" date and the
                // internal id row with its own click handler.
                val details = firstCapture as ProfileDetails
                val context = secondCapture as Context
                val profileState = thirdCapture as MutableValueState
                val composer = p2 as GroupComposer
                val intValue = p3 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    // profileState may hold null, for example before a profile is loaded. Then
                    // createdAt is null and the date row is left out.
                    val value = profileState.value as AccountProfile?
                    val createdAt: String? = value?.createdAt
                    if (createdAt == null) {
                        // Both sides of the createdAt check open a replace group with a different
                        // key. The single end call further down closes whichever one was opened.
                        composer.startReplaceGroup(-1931284661)
                    } else {
                        composer.startReplaceGroup(-1931284660)
                        // createdAt is parsed as an ISO-8601 instant, moved to the device's
                        // default time zone, reduced to a local date and formatted in the medium
                        // localized style. runCatching turns any parse or format exception into
                        // null, so a malformed value only hides the row.
                        val s = runCatching {
                            Instant.parse(createdAt).atZone(ZoneId.systemDefault()).toLocalDate()
                                .format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
                        }.getOrNull()
                        // The inner groups follow the same pattern: one key when formatting
                        // failed, and the next key when a row is drawn.
                        if (s == null) {
                            composer.startReplaceGroup(-1841456626)
                        } else {
                            composer.startReplaceGroup(-1841456625)
                            ProfileRows.infoRow(ResourceHelpers.stringResource(R.string.bipe_profile_member_since, composer),
                                s, false, null, composer, 0, 12)
                        }
                        composer.end(false)
                    }
                    composer.end(false)
                    val s = ResourceHelpers.stringResource(R.string.bipe_profile_internal_id, composer)
                    val internalId = details.user.internalId
                    // The internal id handler is rebuilt when either the context or the details
                    // object is a different instance. It is passed with true to the info row,
                    // unlike the member-since row, which gets false and no handler.
                    val z = composer.changedInstance(context) or composer.changedInstance(details)
                    var o5 = composer.rememberedValue()
                    if (z || o5 === GroupMarkers.EMPTY) {
                        o5 = ClickActionLambda(13, context, details)
                        composer.updateRememberedValue(o5)
                    }
                    ProfileRows.infoRow(s, internalId, true, o5 as () -> Unit, composer, 384, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            4 -> {
                // Kind 4 shows the profile link itself, then copy and share action rows for the
                // same captured link string.
                val link = firstCapture as String
                val colors = secondCapture as BipeColors
                val context = thirdCapture as Context
                val composer = p2 as GroupComposer
                val intValue = p3 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    ProfileRows.infoRow(ResourceHelpers.stringResource(R.string.bipe_app_profile_link, composer), link,
                        true, null, composer, 384, 8)
                    val copyIcon = AppIcon.COPY
                    val s1 = ResourceHelpers.stringResource(R.string.bipe_app_copy, composer)
                    val surface = colors.surface
                    // rememberedValue takes no key, so each call reads the next cached slot in
                    // order. The copy handler and the share handler depend on being read in this
                    // fixed order on every pass.
                    val z = composer.changedInstance(context) or composer.changed(link)
                    var o4 = composer.rememberedValue()
                    // The empty marker is read once and compared by identity for both handlers
                    // below.
                    val empty = GroupMarkers.EMPTY
                    if (z || o4 === empty) {
                        o4 = ShareLinkLambda(2, context, link)
                        composer.updateRememberedValue(o4)
                    }
                    ProfileRows.actionRow(copyIcon, s1, 0L, false, surface, o4 as () -> Unit, composer, 6, 12)
                    val shareIcon = AppIcon.SHARE_NETWORK
                    val s3 = ResourceHelpers.stringResource(R.string.bipe_app_share, composer)
                    val surface1 = colors.surface
                    val z1 = composer.changedInstance(context) or composer.changed(link)
                    var o5 = composer.rememberedValue()
                    if (z1 || o5 === empty) {
                        o5 = ShareLinkLambda(3, context, link)
                        composer.updateRememberedValue(o5)
                    }
                    ProfileRows.actionRow(shareIcon, s3, 0L, false, surface1, o5 as () -> Unit, composer, 6, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            5 -> {
                // Kind 5 draws the body of the linked recovery step, choosing what to show from
                // the ordinal of the stage held in stageState.
                val viewModel = firstCapture as RecoveryViewModel
                val stageState = secondCapture as ValueState
                val errorState = thirdCapture as ValueState
                val composer = p2 as GroupComposer
                val intValue = p3 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    // Ordinal 0 shows the loading indicator. Ordinal 1 shows an optional error and
                    // a retry button. Any other ordinal throws the exception returned by
                    // noBranchGroup, so a new stage value needs its own branch here.
                    val ordinal = (stageState.value as RecoveryStage).ordinal
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            throw ComposeOutlines.noBranchGroup(-834696507, composer, false)
                        }
                        composer.startReplaceGroup(-105663319)
                        // A null error string draws nothing, but it still opens and closes its own
                        // group so the retry button keeps the same position.
                        val value = errorState.value as String?
                        if (value == null) {
                            composer.startReplaceGroup(-105642829)
                        } else {
                            composer.startReplaceGroup(-105642828)
                            RecoveryComposables.errorMessage(value, true, composer, 48, 0)
                        }
                        composer.end(false)
                        val s = ResourceHelpers.stringResource(R.string.bipe_app_retry, composer)
                        val h1 = composer.changedInstance(viewModel)
                        var o4 = composer.rememberedValue()
                        if (h1 || o4 === GroupMarkers.EMPTY) {
                            // The retry handler is the bound reference viewModel::startLinked. It
                            // is cached so the same reference object is passed on until the view
                            // model instance changes.
                            val startLinked = viewModel::startLinked
                            composer.updateRememberedValue(startLinked)
                            o4 = startLinked
                        }
                        RecoveryComposables.actionButton(s, false, o4 as KFunction0<Unit>, composer, 0, 2)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-834694542)
                        RecoveryComposables.loading(0, composer)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            6 -> {
                // Kind 6 lists the recovery channels inside a column node. An add row follows the
                // list when no channel is pending.
                val viewModel = firstCapture as RecoveryViewModel
                val channelsState = secondCapture as ValueState
                val colors = thirdCapture as BipeColors
                val composer = p2 as GroupComposer
                val intValue = p3 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    // WidthLayoutLambda(24) is applied through a layout modifier first, and the
                    // result is then made to fill the full width.
                    val layoutLambda = WidthLayoutLambda(24)
                    val base = BaseModifier.instance
                    val modifier = androidx.compose.foundation.layout.c_2.d(
                        androidx.compose.ui.layout.a_2.b(base, layoutLambda), 1.0f)
                    val columnPolicy = ColumnPolicies.measurePolicy(Arrangements.top, Alignments.start, composer, 0)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentCompositionLocalMap()
                    val nodeModifier = ModifierMaterializer.materialize(composer, modifier)
                    val nodeFactory = NodeSetters.nodeFactory
                    // The column node is emitted by hand. A node is created only while the
                    // composer is inserting; otherwise the existing node is reused. The measure
                    // policy, composition locals, key hash and modifier are then written onto it.
                    // The key hash is written only on insert or when the cached value differs. The
                    // node stays open until the end(true) below, and everything emitted in between
                    // becomes its content.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeHelpers.setNodeValue(columnPolicy, composer, NodeSetters.setMeasurePolicy)
                    RuntimeHelpers.setNodeValue(localMap, composer, NodeSetters.setLocals)
                    val setKeyHash = NodeSetters.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        org.gallarel.rustcomponents.sdk.a_2.v(keyHash, composer, keyHash, setKeyHash)
                    }
                    RuntimeHelpers.setNodeValue(nodeModifier, composer, NodeSetters.setModifier)
                    composer.startReplaceGroup(662012397)
                    val empty = GroupMarkers.EMPTY
                    (channelsState.value as List<*>).forEachIndexed { index, item ->
                        val channel = item as RecoveryChannel
                        // Dividers go before every item except the first, so n channels get n-1
                        // dividers; three channels give two. The else branch opens an empty group
                        // with a different key so that both paths close at the same end call.
                        if (index > 0) {
                            composer.startReplaceGroup(1323421153)
                            ButtonComposables.divider(null, 0.0f, 0L, composer, 0, 7)
                        } else {
                            composer.startReplaceGroup(-1930021164)
                        }
                        composer.end(false)
                        val s: String
                        // Email, and any other channel for which verifierFor returns non-null,
                        // fills its label format with the literal "24". Channels without a
                        // verifier use the plain string from labelRes.
                        if (channel == RecoveryChannel.EMAIL) {
                            composer.startReplaceGroup(-1923523874)
                            s = ResourceHelpers.formattedStringResource(channel.labelRes, arrayOf<Any>("24"), composer)
                            composer.end(false)
                        } else {
                            val verifier = RecoveryComposables.verifierFor(channel)
                            val labelRes = channel.labelRes
                            if (verifier != null) {
                                composer.startReplaceGroup(-1923371075)
                                s = ResourceHelpers.formattedStringResource(labelRes, arrayOf<Any>("24"), composer)
                                composer.end(false)
                            } else {
                                s = ComposeOutlines.stringResourceGroup(composer, -1923248780, labelRes, composer, false)
                            }
                        }
                        val fillWidth = androidx.compose.foundation.layout.c_2.d(base, 1.0f)
                        // The click handler depends on the view model instance and the channel's
                        // ordinal, compared as an Int. Two channels at the same position with the
                        // same ordinal therefore share the cached handler.
                        val z = composer.changedInstance(viewModel) or composer.changedInt(channel.ordinal)
                        var o5 = composer.rememberedValue()
                        if (z || o5 === empty) {
                            o5 = ClickActionLambda(20, viewModel, channel)
                            composer.updateRememberedValue(o5)
                        }
                        // The channel row fills the width and is made clickable without a role.
                        // The headline lambda receives the label string chosen above.
                        val clickable = androidx.compose.foundation.a_2.d(fillWidth, false, null, null, o5 as () -> Unit, 15)
                        ListItemComposables.listItem(
                            ComposableLambdas.remember(1645445456, LeadingIconLambda(14, channel, colors), composer),
                            clickable, null,
                            ComposableLambdas.remember(-1615831763, HeadlineTextLambda(colors, s, 4), composer), null,
                            null, null, 0.0f, 0.0f, composer, 3078, 500)
                    }
                    composer.end(false)
                    // The add row appears only while pendingChannel is null. Once a channel is
                    // pending, an empty group with a different key takes its place.
                    if (viewModel.pendingChannel == null) {
                        composer.startReplaceGroup(-951504098)
                        ButtonComposables.divider(null, 0.0f, 0L, composer, 0, 7)
                        val fillWidth = androidx.compose.foundation.layout.c_2.d(base, 1.0f)
                        val h1 = composer.changedInstance(viewModel)
                        var o4 = composer.rememberedValue()
                        if (h1 || o4 === empty) {
                            o4 = AddChannelLambda(viewModel, 4)
                            composer.updateRememberedValue(o4)
                        }
                        val clickable = androidx.compose.foundation.a_2.d(fillWidth, false, null, null, o4 as () -> Unit, 15)
                        ListItemComposables.listItem(RecoveryComposables.addIcon, clickable, null,
                            ComposableLambdas.remember(777188017, PaletteContentLambda(colors, 8), composer), null, null,
                            null, 0.0f, 0.0f, composer, 3078, 500)
                    } else {
                        composer.startReplaceGroup(-958822547)
                    }
                    // This end closes the add-row group; the end(true) after it closes the column
                    // node opened at the top of this branch.
                    composer.end(false)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            7 -> {
                // Kind 7 shows a usage summary row. Used and limit are formatted with the captured
                // NumberFormat into one line, with an optional reset time as the secondary text.
                val format: Format = firstCapture as NumberFormat
                val usage = secondCapture as UsageStatus
                val context = thirdCapture as Context
                val composer = p2 as GroupComposer
                val intValue = p3 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    // The formatter is held as java.text.Format, so format(Object) is called with
                    // used and limit directly. The two results fill the used-of-limit string in
                    // that order.
                    val os = arrayOf<Any>(format.format(usage.used), format.format(usage.limit))
                    val s = ResourceHelpers.formattedStringResource(R.string.bipe_account_status_used, os, composer)
                    // A null resetsAt leaves s1 null, and the row is then drawn without a
                    // secondary line.
                    val resetsAt: Instant? = usage.resetsAt
                    val s1: String?
                    if (resetsAt == null) {
                        composer.startReplaceGroup(-1244104016)
                        composer.end(false)
                        s1 = null
                    } else {
                        composer.startReplaceGroup(-1244104015)
                        // resetsAt is converted to epoch milliseconds and formatted with DateUtils
                        // using the flags 65553 and the captured context.
                        val os1 = arrayOf<Any>(DateUtils.formatDateTime(context, resetsAt.toEpochMilli(), 65553))
                        s1 = ResourceHelpers.formattedStringResource(R.string.bipe_account_status_resets, os1, composer)
                        composer.end(false)
                    }
                    SettingsRows.item(s, null, null, s1, null, null, false, false, null, null, composer, 805306368, 502)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            8 -> {
                // Kind 8 shows a padded line stating the data budget. budget must be non-null
                // whenever this runs, because the !! below throws NullPointerException otherwise.
                // style may be null and is passed on as it is.
                val budget = firstCapture as String?
                val colors = secondCapture as BipeColors
                val style = thirdCapture as TextStyleSpec?
                val composer = p2 as GroupComposer
                val intValue = p3 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    val s1 = ResourceHelpers.formattedStringResource(R.string.bipe_data_use_budget, arrayOf<Any>(budget!!),
                        composer)
                    val textPrimary = colors.textPrimary
                    TextComposables.text(s1, androidx.compose.foundation.layout.a_2.m(BaseModifier.instance, 16f),
                        textPrimary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 48, 0, 65528)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            9 -> {
                // Kind 9 draws a device card: a row holding the device icon and a column with the
                // device name and description, followed by an optional warning line and an
                // optional this-device hint.
                val device = firstCapture as DeviceInfo
                val unverified = device.isUnverified
                val colors = secondCapture as BipeColors
                val context = thirdCapture as Context
                val composer = p2 as GroupComposer
                val intValue = p3 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    val base = BaseModifier.instance
                    val fillWidth = androidx.compose.foundation.layout.c_2.d(base, 1.0f)
                    val f = 16f
                    val padded = androidx.compose.foundation.layout.a_2.m(fillWidth, f)
                    val centerVertically = Alignments.centerVertically
                    // The row spaces its children 12 apart and centers them vertically. It is
                    // built on a full-width modifier with 16 padding.
                    val rowPolicy = RowPolicies.measurePolicy(Arrangements.spacedBy(12f), centerVertically, composer, 54)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentCompositionLocalMap()
                    val nodeModifier = ModifierMaterializer.materialize(composer, padded)
                    val nodeFactory = NodeSetters.nodeFactory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    RuntimeHelpers.setNodeValue(rowPolicy, composer, setMeasurePolicy)
                    val setLocals = NodeSetters.setLocals
                    RuntimeHelpers.setNodeValue(localMap, composer, setLocals)
                    val setKeyHash = NodeSetters.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        org.gallarel.rustcomponents.sdk.a_2.v(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = NodeSetters.setModifier
                    RuntimeHelpers.setNodeValue(nodeModifier, composer, setModifier)
                    val painter = PainterHelpers.painterResource(DeviceFormatting.iconFor(device).drawableRes, composer)
                    // Unverified devices get the warning color for the icon, which matches the
                    // warning text below. Verified devices use the accent color.
                    val tint = if (unverified) {
                        colors.warning
                    } else {
                        colors.accent
                    }
                    IconComposables.icon(painter, null, androidx.compose.foundation.layout.c_2.n(base, 28f), tint,
                        composer, 432, 0)
                    // The inner column reuses the node factory and setters taken for the row and
                    // is built on the bare base modifier.
                    val columnPolicy = ColumnPolicies.measurePolicy(Arrangements.top, Alignments.start, composer, 0)
                    val keyHash1 = composer.compoundKeyHash.hashCode()
                    val localMap1 = composer.currentCompositionLocalMap()
                    val nodeModifier1 = ModifierMaterializer.materialize(composer, base)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeHelpers.setNodeValue(columnPolicy, composer, setMeasurePolicy)
                    RuntimeHelpers.setNodeValue(localMap1, composer, setLocals)
                    if (composer.inserting || composer.rememberedValue() != keyHash1) {
                        org.gallarel.rustcomponents.sdk.a_2.v(keyHash1, composer, keyHash1, setKeyHash)
                    }
                    RuntimeHelpers.setNodeValue(nodeModifier1, composer, setModifier)
                    // The name and description come from the device and the formatting helper,
                    // both resolved with the captured context.
                    val s = device.displayName(context)
                    val typeScaleLocal = TypeScaleLocals.local
                    val titleMedium = (composer.consume(typeScaleLocal) as TypeScale).titleMedium
                    TextComposables.text(s, null, colors.textPrimary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                        titleMedium, composer, 0, 0, 65530)
                    val s1 = DeviceFormatting.describe(context, device)
                    val bodyMedium = (composer.consume(typeScaleLocal) as TypeScale).bodyMedium
                    TextComposables.text(s1, null, colors.textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0,
                        0, bodyMedium, composer, 0, 0, 65530)
                    // The first end(true) closes the inner column and the second closes the row.
                    // The warning and hint below are therefore emitted after the row, not inside
                    // it.
                    composer.end(true)
                    composer.end(true)
                    // The two optional lines are independent, so a device that is both current and
                    // unverified shows both lines.
                    if (unverified) {
                        composer.startReplaceGroup(220134627)
                        val s3 = ResourceHelpers.stringResource(R.string.bipe_devices_unknown_warning, composer)
                        val warning = colors.warning
                        TextComposables.text(s3, androidx.compose.foundation.layout.a_2.n(base, f, 4f), warning, 0L, null,
                            null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 48, 0, 131064)
                    } else {
                        composer.startReplaceGroup(199938127)
                    }
                    composer.end(false)
                    if (device.isCurrent) {
                        composer.startReplaceGroup(220431173)
                        val s3 = ResourceHelpers.stringResource(R.string.bipe_devices_this_device_hint, composer)
                        val bodySmall = (composer.consume(typeScaleLocal) as TypeScale).bodySmall
                        val textSecondary = colors.textSecondary
                        TextComposables.text(s3, androidx.compose.foundation.layout.a_2.n(base, f, 4f), textSecondary, 0L,
                            null, null, null, 0L, null, 0L, 0, false, 0, 0, bodySmall, composer, 48, 0, 65528)
                    } else {
                        composer.startReplaceGroup(199938127)
                    }
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            10 -> {
                // Kind 10 draws a text button for a device action. Its handler is rebuilt when
                // either the view model or the device is a different instance.
                val viewModel = firstCapture as DevicesViewModel
                val device = secondCapture as DeviceInfo
                val colors = thirdCapture as BipeColors
                val composer = p2 as GroupComposer
                val intValue = p3 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    val z = composer.changedInstance(viewModel) or composer.changedInstance(device)
                    var o4 = composer.rememberedValue()
                    if (z || o4 === GroupMarkers.EMPTY) {
                        o4 = DeviceActionLambda(viewModel, device, 1)
                        composer.updateRememberedValue(o4)
                    }
                    ButtonComposables.textButton(o4 as () -> Unit,
                        androidx.compose.foundation.layout.a_2.n(BaseModifier.instance, 4f, 8f), false, null, null, null,
                        ComposableLambdas.remember(-1209109821, StyledLabelLambda(colors, 23), composer), composer,
                        805306416, 508)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            11 -> {
                // Kind 11 shows a localized label as full-width padded small text in the secondary
                // font family.
                val translations = firstCapture as Translations?
                val label = secondCapture as LocalizedLabel
                val colors = thirdCapture as BipeColors
                val composer = p2 as GroupComposer
                val intValue = p3 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    val s = ""
                    var text: String?
                    if (translations != null) {
                        text = label.text
                        if (text == null) {
                            text = translations.strings[label.key] as String?
                            if (text == null) {
                                text = ""
                            }
                        }
                    } else {
                        text = null
                    }
                    val s1 = text ?: s
                    val bodySmall = (composer.consume(TypeScaleLocals.local) as TypeScale).bodySmall
                    val textPrimary = colors.textPrimary
                    TextComposables.text(s1,
                        androidx.compose.foundation.layout.a_2.m(
                            androidx.compose.foundation.layout.c_2.d(BaseModifier.instance, 1.0f), 16f),
                        textPrimary, 0L, null, null, FontFamilies.secondary, 0L, null, 0L, 0, false, 0, 0, bodySmall,
                        composer, 48, 0, 65464)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Kind 12 is handled by renderScreenshotList.
            12 -> renderScreenshotList(p1, p2, p3)
            13 -> {
                // Kind 13 shows either the add-guardian row or a notice that the guardian list is
                // full.
                val colors = firstCapture as BipeColors
                val viewModel = secondCapture as TheftProtectionViewModel
                val guardiansState = thirdCapture as MutableValueState
                val composer = p2 as GroupComposer
                val intValue = p3 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    // Three or more guardians replace the add row with the notice. With two
                    // guardians the add row still shows.
                    if ((guardiansState.value as GuardiansState).guardians.size >= 3) {
                        composer.startReplaceGroup(-1883636198)
                        val s = ResourceHelpers.stringResource(R.string.bipe_theft_guardians_full, composer)
                        val bodyMedium = (composer.consume(TypeScaleLocals.local) as TypeScale).bodyMedium
                        val textSecondary = colors.textSecondary
                        TextComposables.text(s, androidx.compose.foundation.layout.a_2.n(BaseModifier.instance, 16f, 12f),
                            textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, bodyMedium, composer, 48,
                            0, 65528)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1883323470)
                        val s = ResourceHelpers.stringResource(R.string.bipe_theft_add_guardian, composer)
                        val accent = colors.accent
                        val tint = ColorValue(accent)
                        val onClick: KFunction0<Unit>?
                        if ((guardiansState.value as GuardiansState).isBusy()) {
                            composer.startReplaceGroup(-1883121475)
                            composer.end(false)
                            onClick = null
                        } else {
                            composer.startReplaceGroup(-1883111151)
                            val h1 = composer.changedInstance(viewModel)
                            var o4 = composer.rememberedValue()
                            if (h1 || o4 === GroupMarkers.EMPTY) {
                                val openPicker = viewModel::openPicker
                                composer.updateRememberedValue(openPicker)
                                o4 = openPicker
                            }
                            onClick = o4 as KFunction0<Unit>
                            composer.end(false)
                        }
                        SettingsRows.item(s, null, null, null, tint, null, false, false, null, onClick, composer, 0, 494)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Kinds 14 to 19 and 21 to 28 are delegated to the private render methods below, one
            // per kind.
            14 -> renderTermsToggle(p1, p2, p3)
            15 -> renderResponsiveLayout(p1, p2, p3)
            16 -> renderListCounter(p1, p2, p3)
            17 -> renderOptionalHint(p1, p2, p3)
            18 -> renderReactionsSheet(p1, p2, p3)
            19 -> renderBubble(p1, p2, p3)
            20 -> {
                // Kind 20 draws an agenda entry card. z, passed as the card's second argument, is
                // false whenever some entry is being edited and true otherwise.
                val entry = firstCapture as AgendaEntry
                val agendaState = thirdCapture as AgendaState
                val onOpen = secondCapture as (Any?) -> Any?
                val composer = p2 as GroupComposer
                val intValue = p3 as Int
                var z = true
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    if (agendaState.editing() != null) {
                        z = false
                    }
                    // The open handler is rebuilt when onOpen changes or the entry is a different
                    // instance, and it carries both to SelectionLambda.
                    val z1 = composer.changed(onOpen) or composer.changedInstance(entry)
                    var o4 = composer.rememberedValue()
                    if (z1 || o4 === GroupMarkers.EMPTY) {
                        o4 = SelectionLambda(13, onOpen, entry)
                        composer.updateRememberedValue(o4)
                    }
                    AgendaComposables.entryCard(entry, z, o4 as () -> Unit, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            21 -> renderBipeButton(p1, p2, p3)
            22 -> renderSelectableChips(p1, p2, p3)
            23 -> renderTeamChips(p1, p2, p3)
            24 -> renderQuoteSendButton(p1, p2, p3)
            25 -> renderTeamLabel(p1, p2, p3)
            26 -> renderConsentItem(p1, p2, p3)
            27 -> renderAppearSection(p1, p2, p3)
            28 -> renderOptionalAction(p1, p2, p3)
            else -> {
                // This fallback handles every kind not listed above: a client header built from
                // the client's name, a summary of the contact and a handler that opens the client.
                val client = firstCapture as ClientRecord
                val contact = secondCapture as Contact
                val viewModel = thirdCapture as ClientsViewModel
                val composer = p2 as GroupComposer
                val intValue = p3 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    val name = client.name
                    val summary = ContactSummary(contact)
                    // The handler is rebuilt when the view model or contact instance changes. The
                    // client itself is not checked, since only its name is read here.
                    val z = composer.changedInstance(viewModel) or composer.changedInstance(contact)
                    var o4 = composer.rememberedValue()
                    if (z || o4 === GroupMarkers.EMPTY) {
                        o4 = OpenClientLambda(viewModel, contact, 0)
                        composer.updateRememberedValue(o4)
                    }
                    ClientComposables.header(name, summary, o4 as () -> Unit, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }

    /**
     * Renders the list of report screenshots as a padded column with 8 spacing. Each bitmap gets a
     * row with a thumbnail and a remove button, and an add row follows while fewer than 10
     * screenshots are attached. The local named context holds BipeColors and supplies the accent
     * color and the icon palette.
     */
    private fun renderScreenshotList(p1: Any?, p2: Any?, p3: Any?): Any {
        val screenshots = firstCapture as StateList<*>
        val cameraController = secondCapture as ActionDispatcher
        val context = thirdCapture as BipeColors
        val composer = p2 as GroupComposer
        val intValue = p3 as Int
        // centerVertically is read before the skip check and shared by the thumbnail rows and the
        // add row.
        val centerVertically = Alignments.centerVertically
        if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
            val base = BaseModifier.instance
            val padded = androidx.compose.foundation.layout.a_2.m(base, 16f)
            val f = 8f
            val columnPolicy = ColumnPolicies.measurePolicy(Arrangements.spacedBy(f), Alignments.start, composer, 6)
            val keyHash = composer.compoundKeyHash.hashCode()
            val localMap = composer.currentCompositionLocalMap()
            val nodeModifier = ModifierMaterializer.materialize(composer, padded)
            val nodeFactory = NodeSetters.nodeFactory
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            RuntimeHelpers.setNodeValue(columnPolicy, composer, NodeSetters.setMeasurePolicy)
            RuntimeHelpers.setNodeValue(localMap, composer, NodeSetters.setLocals)
            val setKeyHash = NodeSetters.setKeyHash
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(keyHash, composer, keyHash, setKeyHash)
            }
            RuntimeHelpers.setNodeValue(nodeModifier, composer, NodeSetters.setModifier)
            composer.startReplaceGroup(-1663111625)
            val empty = GroupMarkers.EMPTY
            // Each element must be a Bitmap. Its row holds a 56 square thumbnail, cropped and
            // clipped to an 8 rounded shape, then a weight-1 spacer that pushes the remove button
            // to the far end, then the button.
            screenshots.forEachIndexed { index, item ->
                val bitmap = item as Bitmap
                val rowPolicy = RowPolicies.measurePolicy(Arrangements.start, centerVertically, composer, 48)
                val rowKeyHash = composer.compoundKeyHash.hashCode()
                val rowLocalMap = composer.currentCompositionLocalMap()
                val rowModifier = ModifierMaterializer.materialize(composer, base)
                val rowFactory = NodeSetters.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(rowFactory)
                } else {
                    composer.useNode()
                }
                RuntimeHelpers.setNodeValue(rowPolicy, composer, NodeSetters.setMeasurePolicy)
                RuntimeHelpers.setNodeValue(rowLocalMap, composer, NodeSetters.setLocals)
                val rowSetKeyHash = NodeSetters.setKeyHash
                if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                    org.gallarel.rustcomponents.sdk.a_2.v(rowKeyHash, composer, rowKeyHash, rowSetKeyHash)
                }
                RuntimeHelpers.setNodeValue(rowModifier, composer, NodeSetters.setModifier)
                ImageComposables.image(BitmapImage(bitmap), null,
                    ClipModifiers.clip(androidx.compose.foundation.layout.c_2.n(base, 56f), Shapes.rounded(f)),
                    ContentScales.crop, composer, 24624, 232)
                if (!(1.0f > 0.0)) {
                    Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                }
                LayoutHelpers.spacer(composer, LayoutWeightElement(1.0f, true))
                // The remove handler depends only on the row's index, so it is rebuilt when a
                // row's position changes. It always captures the same screenshots list.
                val d1 = composer.changedInt(index)
                var o5 = composer.rememberedValue()
                if (d1 || o5 === empty) {
                    o5 = RemoveScreenshotLambda(screenshots, index, 1)
                    composer.updateRememberedValue(o5)
                }
                ButtonComposables.iconButton(o5 as () -> Unit, null, false, null,
                    ComposableLambdas.remember(-824294039, PaletteContentLambda(context, 17), composer), composer,
                    196608, 30)
                // Closes this screenshot's row node before the next element starts its own row.
                composer.end(true)
            }
            composer.end(false)
            // The add row shows while the size is below 10: with 9 screenshots it is drawn, and
            // with 10 it is replaced by an empty group with a different key.
            if (screenshots.size < 10) {
                composer.startReplaceGroup(-15930881)
                val fillWidth = androidx.compose.foundation.layout.c_2.d(base, 1.0f)
                val h1 = composer.changedInstance(cameraController)
                var o4 = composer.rememberedValue()
                // The picker handler is built by LaunchPickerLambda from the captured dispatcher
                // and is rebuilt only when the dispatcher instance changes.
                if (h1 || o4 === empty) {
                    o4 = LaunchPickerLambda(cameraController, 4)
                    composer.updateRememberedValue(o4)
                }
                // The add row fills the width, is clickable through the cached handler, and is
                // then given 8 padding on one axis via the trailing arguments.
                val clickable = androidx.compose.foundation.layout.a_2.o(
                    androidx.compose.foundation.a_2.d(fillWidth, false, null, null, o4 as () -> Unit, 15), 0.0f, f, 1)
                val rowPolicy = RowPolicies.measurePolicy(Arrangements.spacedBy(12f), centerVertically, composer, 54)
                val rowKeyHash = composer.compoundKeyHash.hashCode()
                val rowLocalMap = composer.currentCompositionLocalMap()
                val rowModifier = ModifierMaterializer.materialize(composer, clickable)
                val rowFactory = NodeSetters.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(rowFactory)
                } else {
                    composer.useNode()
                }
                RuntimeHelpers.setNodeValue(rowPolicy, composer, NodeSetters.setMeasurePolicy)
                RuntimeHelpers.setNodeValue(rowLocalMap, composer, NodeSetters.setLocals)
                val rowSetKeyHash = NodeSetters.setKeyHash
                if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                    org.gallarel.rustcomponents.sdk.a_2.v(rowKeyHash, composer, rowKeyHash, rowSetKeyHash)
                }
                RuntimeHelpers.setNodeValue(rowModifier, composer, NodeSetters.setModifier)
                val painter = PainterHelpers.painterResource(R.drawable.phosphor_image, composer)
                val accent = context.accent
                IconComposables.icon(painter, null, androidx.compose.foundation.layout.c_2.n(base, 22f), accent,
                    composer, 432, 0)
                TextComposables.text(ResourceHelpers.stringResource(R.string.bipe_app_report_screenshot, composer), null,
                    context.accent, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
                composer.end(true)
            } else {
                composer.startReplaceGroup(-24387774)
            }
            // This end closes the add-row group; the end(true) after it closes the outer column
            // node.
            composer.end(false)
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Draws the signup terms checkbox bound to toggleTerms, plus a terms-required error line
     * whenever errorState holds true. Both states must hold Boolean values. The bound reference is
     * cached until the view model instance changes.
     */
    private fun renderTermsToggle(p1: Any?, p2: Any?, p3: Any?): Any {
        val viewModel = firstCapture as SignupViewModel
        val acceptedState = secondCapture as ValueState
        val errorState = thirdCapture as ValueState
        val composer = p2 as GroupComposer
        val intValue = p3 as Int
        if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
            val booleanValue = acceptedState.value as Boolean
            val h1 = composer.changedInstance(viewModel)
            var o4 = composer.rememberedValue()
            if (h1 || o4 === GroupMarkers.EMPTY) {
                o4 = viewModel::toggleTerms
                composer.updateRememberedValue(o4)
            }
            SignupComposables.termsCheckbox(booleanValue, o4 as KFunction0<Unit>, composer, 0)
            if (errorState.value as Boolean) {
                composer.startReplaceGroup(-187284828)
                SignupComposables.errorText(ResourceHelpers.stringResource(R.string.bipe_signup_terms_required, composer),
                    true, composer, 48, 0)
            } else {
                composer.startReplaceGroup(-1523294920)
            }
            composer.end(false)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Lays out the signup screen from the constraints scope in p1. Wide screens get a row with the
     * header beside the form, and other screens get a column with the header above a rounded sheet
     * that holds the form. Both layouts leave two nodes and one replace group open, and these are
     * closed together by endGroups.
     */
    private fun renderResponsiveLayout(p1: Any?, p2: Any?, p3: Any?): Any {
        val viewModel = firstCapture as SignupViewModel
        val onBack = secondCapture as () -> Unit
        val colors = thirdCapture as BipeColors
        val scope = p1 as ConstraintsScope
        val composer = p2 as GroupComposer
        var intValue = p3 as Int
        val topStart = Alignments.topStart
        // As in kind 2, the scope adds 4 when changed and 2 when unchanged, and only when bits 6
        // of p3 are clear.
        if ((intValue and 6) == 0) {
            intValue = intValue or (if (composer.changed(scope)) 4 else 2)
        }
        if (composer.shouldExecute(intValue and 1, (intValue and 0x13) != 18)) {
            val compare = scope.maxWidth().compareTo(600f)
            val base = BaseModifier.instance
            // The wide layout needs a maxWidth of at least 600 that is also greater than
            // maxHeight. For example, 800 by 500 is wide, while 800 by 900 and 500 by 300 both
            // take the narrow layout.
            if (compare >= 0 && scope.maxWidth().compareTo(scope.maxHeight()) > 0) {
                // Wide screens: header and form side by side.
                composer.startReplaceGroup(29645322)
                // f is half of maxWidth, so a width of 800 gives 400. It is given to the header
                // along with the fill-height modifier.
                val f = scope.maxWidth() / 2
                val fillMax = androidx.compose.foundation.layout.c_2.c
                val rowPolicy = RowPolicies.measurePolicy(Arrangements.start, Alignments.top, composer, 0)
                val keyHash = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentCompositionLocalMap()
                val nodeModifier = ModifierMaterializer.materialize(composer, fillMax)
                val nodeFactory = NodeSetters.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = NodeSetters.setMeasurePolicy
                RuntimeHelpers.setNodeValue(rowPolicy, composer, setMeasurePolicy)
                val setLocals = NodeSetters.setLocals
                RuntimeHelpers.setNodeValue(localMap, composer, setLocals)
                val setKeyHash = NodeSetters.setKeyHash
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    org.gallarel.rustcomponents.sdk.a_2.v(keyHash, composer, keyHash, setKeyHash)
                }
                val setModifier = NodeSetters.setModifier
                RuntimeHelpers.setNodeValue(nodeModifier, composer, setModifier)
                val vertical = LayoutHelpers.sidesVertical
                // The header takes insets on its vertical and start sides and the form on its
                // vertical and end sides, so the two panes split the safe-drawing insets between
                // them.
                val headerSides = vertical or LayoutHelpers.sidesStart
                val fillHeight = androidx.compose.foundation.layout.c_2.b
                SignupLayouts.header(viewModel, onBack, headerSides,
                    androidx.compose.foundation.layout.c_2.r(fillHeight, f), 0.0f, composer, 0, 16)
                if (!(1.0f > 0.0)) {
                    Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                }
                // The form box takes weight 1 so it fills the width the header leaves, then
                // safe-drawing insets, then 40 padding on all sides.
                val weighted = LayoutWeightElement(1.0f, true).then(fillHeight)
                val safeDrawing = InsetsHolders.current(composer).safeDrawing
                val formSides = vertical or LayoutHelpers.sidesEnd
                val formModifier = androidx.compose.foundation.layout.a_2.m(
                    LayoutHelpers.windowInsetsPadding(weighted, SidedInsets(safeDrawing, formSides)), 40f)
                val boxPolicy = BoxPolicies.measurePolicy(topStart, false)
                val keyHash1 = composer.compoundKeyHash.hashCode()
                val localMap1 = composer.currentCompositionLocalMap()
                val nodeModifier1 = ModifierMaterializer.materialize(composer, formModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                RuntimeHelpers.setNodeValue(boxPolicy, composer, setMeasurePolicy)
                RuntimeHelpers.setNodeValue(localMap1, composer, setLocals)
                if (composer.inserting || composer.rememberedValue() != keyHash1) {
                    org.gallarel.rustcomponents.sdk.a_2.v(keyHash1, composer, keyHash1, setKeyHash)
                }
                RuntimeHelpers.setNodeValue(nodeModifier1, composer, setModifier)
                // The form is built from the base modifier with the arguments 0 and 400. The
                // narrow layout passes 480 instead.
                SignupLayouts.form(viewModel, androidx.compose.foundation.layout.c_2.t(base, 0.0f, 400f, 1), composer, 48)
            } else {
                // Narrow screens: header above a rounded sheet holding the form.
                composer.startReplaceGroup(30595875)
                val fillMax = androidx.compose.foundation.layout.c_2.c
                val columnPolicy = ColumnPolicies.measurePolicy(Arrangements.top, Alignments.start, composer, 0)
                val keyHash = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentCompositionLocalMap()
                val nodeModifier = ModifierMaterializer.materialize(composer, fillMax)
                val nodeFactory = NodeSetters.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = NodeSetters.setMeasurePolicy
                RuntimeHelpers.setNodeValue(columnPolicy, composer, setMeasurePolicy)
                val setLocals = NodeSetters.setLocals
                RuntimeHelpers.setNodeValue(localMap, composer, setLocals)
                val setKeyHash = NodeSetters.setKeyHash
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    org.gallarel.rustcomponents.sdk.a_2.v(keyHash, composer, keyHash, setKeyHash)
                }
                val setModifier = NodeSetters.setModifier
                RuntimeHelpers.setNodeValue(nodeModifier, composer, setModifier)
                val horizontal = LayoutHelpers.sidesHorizontal
                val headerSides = 0x10 or horizontal
                val fillWidth = androidx.compose.foundation.layout.c_2.d(base, 1.0f)
                if (!(1.0f > 0.0)) {
                    Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                }
                // In a column, the weight-1 header takes the height that is left once the sheet
                // below has been measured.
                SignupLayouts.header(viewModel, onBack, headerSides, fillWidth.then(LayoutWeightElement(1.0f, true)),
                    SignupLayouts.compactPadding, composer, 24576, 0)
                val f1 = 28f
                val f2 = 0f
                // The first two corners get 28 and the last two get 0, so only one edge of the
                // sheet is rounded.
                val sheetShape = CornerShape(DpCorner(f1), DpCorner(f1), DpCorner(f2), DpCorner(f2))
                val sheetWidth = androidx.compose.foundation.layout.c_2.d(base, 1.0f)
                // SheetLayoutLambda(5) captures nothing from this scope, so it is remembered once
                // with no change check and reused on every pass.
                var o4 = composer.rememberedValue()
                if (o4 === GroupMarkers.EMPTY) {
                    o4 = SheetLayoutLambda(5)
                    composer.updateRememberedValue(o4)
                }
                val measured = androidx.compose.ui.layout.a_2.b(sheetWidth, o4 as (Any?, Any?, Any?) -> Any?)
                val shadowColor = colors.shadow
                val f3 = 16f
                // A shadow step using 16, the sheet shape and colors.shadow comes first; the
                // background then fills the same shape with colors.surface.
                val sheet = androidx.compose.foundation.a_2.b(
                    PainterHelpers.shadow(measured, f3, sheetShape, shadowColor, shadowColor, 4), colors.surface,
                    sheetShape)
                val safeDrawing = InsetsHolders.current(composer).safeDrawing
                val insetSheet = LayoutHelpers.windowInsetsPadding(sheet, SidedInsets(safeDrawing, 0x20 or horizontal))
                val f4 = 24f
                // After the insets, the sheet content is padded by 24, 28, 24 and 16.
                val sheetPadded = androidx.compose.foundation.layout.a_2.p(insetSheet, f4, f1, f4, f3)
                val boxPolicy = BoxPolicies.measurePolicy(topStart, false)
                val keyHash1 = composer.compoundKeyHash.hashCode()
                val localMap1 = composer.currentCompositionLocalMap()
                val nodeModifier1 = ModifierMaterializer.materialize(composer, sheetPadded)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                RuntimeHelpers.setNodeValue(boxPolicy, composer, setMeasurePolicy)
                RuntimeHelpers.setNodeValue(localMap1, composer, setLocals)
                if (composer.inserting || composer.rememberedValue() != keyHash1) {
                    org.gallarel.rustcomponents.sdk.a_2.v(keyHash1, composer, keyHash1, setKeyHash)
                }
                RuntimeHelpers.setNodeValue(nodeModifier1, composer, setModifier)
                SignupLayouts.form(viewModel, androidx.compose.foundation.layout.c_2.t(base, 0.0f, 480f, 1), composer, 48)
            }
            // The three flags match what either branch leaves open: the inner box node, the outer
            // row or column node, and the replace group of the branch.
            ComposeOutlines.endGroups(composer, true, true, false)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Places a spacer of size 1 and an effect keyed on the number of items and the counter value.
     * A new item or a new count supplies new keys to the effect, whose body is ScrollToEndLambda
     * built from the view model.
     */
    private fun renderListCounter(p1: Any?, p2: Any?, p3: Any?): Any {
        val items = firstCapture as List<*>
        val viewModel = secondCapture as TimelineViewModel
        val countState = thirdCapture as ValueState
        val composer = p2 as GroupComposer
        val intValue = p3 as Int
        if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
            val size: Int = items.size
            // countState must hold a Number. toInt truncates any fraction, so 3.9 becomes 3.
            val count: Int = (countState.value as Number).toInt()
            val h1 = composer.changedInstance(viewModel)
            var o4 = composer.rememberedValue()
            // The effect body is cached per view model instance, so keys that change on their own
            // do not create a new lambda.
            if (h1 || o4 === GroupMarkers.EMPTY) {
                o4 = ScrollToEndLambda(viewModel, null, 0)
                composer.updateRememberedValue(o4)
            }
            RuntimeHelpers.launchedEffect(size, count, o4 as (Any?, Any?) -> Any?, composer)
            LayoutHelpers.spacer(composer, androidx.compose.foundation.layout.c_2.n(BaseModifier.instance, 1f))
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Shows placeholder text while the message body is empty, then always invokes the inner
     * content passed in p1. The placeholder uses the bodyLarge style in the secondary text color.
     */
    private fun renderOptionalHint(p1: Any?, p2: Any?, p3: Any?): Any {
        val body = firstCapture as MessageBody
        val colors = secondCapture as BipeColors
        val placeholder = thirdCapture as String
        val inner = p1 as (Any?, Any?) -> Any?
        val composer = p2 as GroupComposer
        val intValue = p3 as Int
        // The inner content contributes change bits the same way a scope does elsewhere, but it is
        // compared by instance.
        val i2 = if ((intValue and 6) == 0) intValue or (if (composer.changedInstance(inner)) 4 else 2) else intValue
        if (composer.shouldExecute(i2 and 1, (i2 and 0x13) != 18)) {
            if (body.text.length == 0) {
                composer.startReplaceGroup(1279982448)
                val bodyLarge = (composer.consume(TypeScaleLocals.local) as TypeScale).bodyLarge
                TextComposables.text(placeholder, null, colors.textSecondary, 0L, null, null, null, 0L, null, 0L, 0,
                    false, 0, 0, bodyLarge, composer, 0, 0, 65530)
            } else {
                composer.startReplaceGroup(1263457898)
            }
            composer.end(false)
            // The inner content is called with this composer and only bits 0xe of the adjusted
            // flags, so for example 20 is passed on as 4.
            inner.invoke(composer, i2 and 0xe)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Draws the reactions sheet: a padded column with a title, a 12 spacer and a lazy list whose
     * items are built by ReactionsListLambda.
     */
    private fun renderReactionsSheet(p1: Any?, p2: Any?, p3: Any?): Any {
        val colors = firstCapture as BipeColors
        val reactions = secondCapture as ReactionDetails
        val format = thirdCapture as DateFormat
        val composer = p2 as GroupComposer
        val intValue = p3 as Int
        if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
            val base = BaseModifier.instance
            // The column fills the width, is padded by 20 on one axis, and gets 24 more padding on
            // one side through the trailing arguments.
            val padded = androidx.compose.foundation.layout.a_2.q(
                androidx.compose.foundation.layout.a_2.o(androidx.compose.foundation.layout.c_2.d(base, 1.0f), 20f,
                    0.0f, 2), 0.0f, 0.0f, 0.0f, 24f, 7)
            // The modifier is tagged with the string "message-reactions" before the column node is
            // materialized.
            val tagged = androidx.compose.ui.platform.a_2.a(padded, "message-reactions")
            val columnPolicy = ColumnPolicies.measurePolicy(Arrangements.top, Alignments.start, composer, 0)
            val keyHash = composer.compoundKeyHash.hashCode()
            val localMap = composer.currentCompositionLocalMap()
            val nodeModifier = ModifierMaterializer.materialize(composer, tagged)
            val nodeFactory = NodeSetters.nodeFactory
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            RuntimeHelpers.setNodeValue(columnPolicy, composer, NodeSetters.setMeasurePolicy)
            RuntimeHelpers.setNodeValue(localMap, composer, NodeSetters.setLocals)
            val setKeyHash = NodeSetters.setKeyHash
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(keyHash, composer, keyHash, setKeyHash)
            }
            RuntimeHelpers.setNodeValue(nodeModifier, composer, NodeSetters.setModifier)
            val s = ResourceHelpers.stringResource(R.string.bipe_app_reactions_title, composer)
            val titleMedium = (composer.consume(TypeScaleLocals.local) as TypeScale).titleMedium
            TextComposables.text(s, null, colors.textPrimary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                titleMedium, composer, 0, 0, 65530)
            LayoutHelpers.spacer(composer, androidx.compose.foundation.layout.c_2.f(base, 12f))
            // The list content is rebuilt when the reactions or format instance changes, or when
            // colors changes.
            val z = composer.changedInstance(reactions) or composer.changed(colors) or composer.changedInstance(format)
            var o4 = composer.rememberedValue()
            if (z || o4 === GroupMarkers.EMPTY) {
                o4 = ReactionsListLambda(reactions, colors, format, 16)
                composer.updateRememberedValue(o4)
            }
            ResourceHelpers.lazyColumn(null, null, null, false, null, null, null, false, null, o4 as (Any?) -> Any?,
                composer, 0, 511)
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Draws the inside of a message bubble in the column scope from p1: an optional status
     * indicator, then the message content, then the timestamp aligned to the end.
     */
    private fun renderBubble(p1: Any?, p2: Any?, p3: Any?): Any {
        val item = firstCapture as TimelineItem
        val colors = secondCapture as BipeColors
        val content = thirdCapture as MessageContent
        val scope = p1 as ColumnLayoutScope
        val composer = p2 as GroupComposer
        var intValue = p3 as Int
        if ((intValue and 6) == 0) {
            intValue = intValue or (if (composer.changed(scope)) 4 else 2)
        }
        if (composer.shouldExecute(intValue and 1, (intValue and 0x13) != 18)) {
            // The indicator shows only when showStatus is true and suppressStatus is false. For
            // example, showStatus true with suppressStatus true draws no indicator.
            if (!item.suppressStatus && item.showStatus) {
                composer.startReplaceGroup(-816316675)
                TimelineComposables.statusIndicator(item, colors.accent, composer, 0)
            } else {
                composer.startReplaceGroup(-826664878)
            }
            composer.end(false)
            MessageComposables.content(content, composer, 0)
            val sentAt = item.sentAt
            val end = Alignments.end
            // The timestamp is aligned to the end through the column scope, which is why this kind
            // needs the scope from p1.
            TimelineComposables.timestamp(sentAt, scope.align(BaseModifier.instance, end), composer, 0, 0)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Fills a submit button: a 20 spinner in the onAccent color while submitting, otherwise a text
     * label. The label is the publish string when mode is PUBLISH, and the continue string for any
     * other mode, including null.
     */
    private fun renderBipeButton(p1: Any?, p2: Any?, p3: Any?): Any {
        val state = firstCapture as SubmitState
        val colors = secondCapture as BipeColors
        val mode = thirdCapture as SubmitMode?
        val composer = p2 as GroupComposer
        val intValue = p3 as Int
        if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
            if (state.isSubmitting()) {
                composer.startReplaceGroup(-760812288)
                val onAccent = colors.onAccent
                ProgressComposables.circularProgress(
                    androidx.compose.foundation.layout.c_2.n(BaseModifier.instance, 20f), onAccent, 0.0f, 0L, 0,
                    composer, 6, 28)
                composer.end(false)
            } else {
                composer.startReplaceGroup(2053671148)
                TextComposables.text(ResourceHelpers.stringResource(
                    if (mode == SubmitMode.PUBLISH) R.string.bipe_agenda_publish else R.string.bipe_action_continue,
                    composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                composer.end(false)
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Emits one filter chip per category. A null category list emits no chips.
     */
    private fun renderSelectableChips(p1: Any?, p2: Any?, p3: Any?): Any {
        val categories = firstCapture as List<*>?
        val selected = secondCapture as StateList<*>
        val lockedState = thirdCapture as MutableValueState
        val composer = p2 as GroupComposer
        val intValue = p3 as Int
        if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
            for (item in categories ?: emptyList<Any?>()) {
                val category = item as Category
                // A chip is selected when the selected list contains the category's id. Every chip
                // is enabled only while lockedState holds false.
                val contains = selected.contains(category.id)
                val z = !(lockedState.value as Boolean)
                // The toggle handler is rebuilt only when the category instance changes, and it
                // closes over the same selected list each time.
                val h1 = composer.changedInstance(category)
                var o4 = composer.rememberedValue()
                if (h1 || o4 === GroupMarkers.EMPTY) {
                    o4 = SelectionLambda(24, selected, category)
                    composer.updateRememberedValue(o4)
                }
                ChipComposables.filterChip(contains, o4 as () -> Unit,
                    ComposableLambdas.remember(2126104029, CategoryLabelLambda(category, 1), composer), null, z, null,
                    null, null, null, composer, 384, 4072)
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Emits one chip per service in the quote, ordered by ServiceOrder(5). The fifth argument,
     * which the category chips fill with their enabled flag, is false here.
     */
    private fun renderTeamChips(p1: Any?, p2: Any?, p3: Any?): Any {
        val quote = firstCapture as Quote
        val current = secondCapture as ServiceOption?
        val selectedState = thirdCapture as MutableValueState
        val composer = p2 as GroupComposer
        val intValue = p3 as Int
        if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
            for (item in quote.services.sortedWith(ServiceOrder(5))) {
                val option = item as ServiceOption
                // A chip is selected when its id equals the current option's id. A null current
                // option leaves every chip unselected.
                val z = current != null && option.id == current.id
                val z1 = composer.changed(selectedState) or composer.changedInstance(option)
                var o4 = composer.rememberedValue()
                if (z1 || o4 === GroupMarkers.EMPTY) {
                    // The handler is rebuilt when selectedState or the option instance changes,
                    // and it carries both to SelectServiceLambda.
                    o4 = SelectServiceLambda(1, option, selectedState)
                    composer.updateRememberedValue(o4)
                }
                ChipComposables.filterChip(z, o4 as () -> Unit,
                    ComposableLambdas.remember(-1236398589, ServiceLabelLambda(29, option), composer), null, false, null,
                    null, null, null, composer, 384, 4088)
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Fills the quote send button: a 20 spinner while sendingState holds true, otherwise a label.
     * The label is the revision string when a quote already exists, and the plain send string when
     * quote is null.
     */
    private fun renderQuoteSendButton(p1: Any?, p2: Any?, p3: Any?): Any {
        val colors = firstCapture as BipeColors
        val quote = secondCapture as Quote?
        val sendingState = thirdCapture as MutableValueState
        val composer = p2 as GroupComposer
        val intValue = p3 as Int
        if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
            if (sendingState.value as Boolean) {
                composer.startReplaceGroup(1560829381)
                val onAccent = colors.onAccent
                ProgressComposables.circularProgress(
                    androidx.compose.foundation.layout.c_2.n(BaseModifier.instance, 20f), onAccent, 0.0f, 0L, 0,
                    composer, 6, 28)
                composer.end(false)
            } else {
                composer.startReplaceGroup(-1889309841)
                TextComposables.text(ResourceHelpers.stringResource(
                    if (quote != null) R.string.bipe_quote_send_revision else R.string.bipe_quote_send, composer), null,
                    0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                composer.end(false)
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Shows a team member's name across the full width. When the member's userId equals the
     * session's user id, the "you" string replaces the name.
     */
    private fun renderTeamLabel(p1: Any?, p2: Any?, p3: Any?): Any {
        val member = firstCapture as TeamMember
        val colors = secondCapture as BipeColors
        val sessionState = thirdCapture as MutableValueState
        val composer = p2 as GroupComposer
        val intValue = p3 as Int
        if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
            val s: String
            if (member.userId == (sessionState.value as Session).userId()) {
                s = ComposeOutlines.stringResourceGroup(composer, -1497031022, R.string.bipe_team_you, composer, false)
            } else {
                composer.startReplaceGroup(-1497029488)
                composer.end(false)
                s = member.displayName
            }
            TextComposables.text(s, androidx.compose.foundation.layout.c_2.d(BaseModifier.instance, 1.0f),
                colors.textPrimary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 48, 0, 131064)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Draws a text button that is enabled only while the checklist is not completed. The list
     * state comes from firstCapture and the toggle state from thirdCapture.
     */
    private fun renderConsentItem(p1: Any?, p2: Any?, p3: Any?): Any {
        val listState = firstCapture as ValueState
        val toggleState = thirdCapture as MutableValueState
        val colors = secondCapture as BipeColors
        val composer = p2 as GroupComposer
        val intValue = p3 as Int
        if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
            val z = !(listState.value as ChecklistState).completed
            val padded = androidx.compose.foundation.layout.a_2.o(BaseModifier.instance, 8f, 0.0f, 2)
            // The toggle handler is remembered with no change check, so the lambda built on first
            // composition is kept for the life of this group.
            var o4 = composer.rememberedValue()
            if (o4 === GroupMarkers.EMPTY) {
                o4 = ToggleStateLambda(toggleState, 13)
                composer.updateRememberedValue(o4)
            }
            ButtonComposables.textButton(o4 as () -> Unit, padded, z, null, null, null,
                ComposableLambdas.remember(1799134642, ButtonLabelLambda(colors, 4), composer), composer, 805306422, 504)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Shows an onboarding step's message above a primary button bound to viewModel::appear, in a
     * full-width column with 24 padding and 16 spacing, centered horizontally.
     */
    private fun renderAppearSection(p1: Any?, p2: Any?, p3: Any?): Any {
        val step = firstCapture as Step
        val colors = secondCapture as BipeColors
        val viewModel = thirdCapture as StepViewModel
        val composer = p2 as GroupComposer
        val intValue = p3 as Int
        if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
            val padded = androidx.compose.foundation.layout.a_2.m(
                androidx.compose.foundation.layout.c_2.d(BaseModifier.instance, 1.0f), 24f)
            val centerHorizontally = Alignments.centerHorizontally
            val columnPolicy = ColumnPolicies.measurePolicy(Arrangements.spacedBy(16f), centerHorizontally, composer, 54)
            val keyHash = composer.compoundKeyHash.hashCode()
            val localMap = composer.currentCompositionLocalMap()
            val nodeModifier = ModifierMaterializer.materialize(composer, padded)
            val nodeFactory = NodeSetters.nodeFactory
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            RuntimeHelpers.setNodeValue(columnPolicy, composer, NodeSetters.setMeasurePolicy)
            RuntimeHelpers.setNodeValue(localMap, composer, NodeSetters.setLocals)
            val setKeyHash = NodeSetters.setKeyHash
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(keyHash, composer, keyHash, setKeyHash)
            }
            RuntimeHelpers.setNodeValue(nodeModifier, composer, NodeSetters.setModifier)
            // step must be a TextStep at runtime, or this cast throws ClassCastException. Its
            // messageRes is resolved to the text shown.
            TextComposables.text(ResourceHelpers.stringResource((step as TextStep).messageRes, composer), null,
                colors.textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
            val h1 = composer.changedInstance(viewModel)
            var o4 = composer.rememberedValue()
            if (h1 || o4 === GroupMarkers.EMPTY) {
                val appear = viewModel::appear
                composer.updateRememberedValue(appear)
                o4 = appear
            }
            PrimaryButtons.primaryButton(o4 as KFunction0<Unit>, null, false, null, StepComposables.appearLabel,
                composer, 24576, 14)
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Draws a client row with a filter and an optional click handler. Read-only clients get null,
     * and other clients get a handler built from onOpen that is cached until onOpen changes.
     */
    private fun renderOptionalAction(p1: Any?, p2: Any?, p3: Any?): Any {
        val client = firstCapture as ClientRecord
        val filter = thirdCapture as ClientFilter
        val onOpen = secondCapture as (Any?) -> Any?
        val composer = p2 as GroupComposer
        val intValue = p3 as Int
        if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
            val onClick: (() -> Unit)?
            if (client.isReadOnly()) {
                composer.startReplaceGroup(-1567951473)
                composer.end(false)
                onClick = null
            } else {
                composer.startReplaceGroup(-1567939475)
                val f = composer.changed(onOpen)
                var o4 = composer.rememberedValue()
                if (f || o4 === GroupMarkers.EMPTY) {
                    o4 = OpenItemLambda(10, onOpen)
                    composer.updateRememberedValue(o4)
                }
                onClick = o4 as () -> Unit
                composer.end(false)
            }
            StepComposables.clientRow(client, filter, onClick, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
