/*
 * Renders one row of a lazy list, with the `kind` passed at construction choosing which of eight
 * row layouts to draw. The list supplies a scope, an index, the composer and change flags.
 * `invoke` turns these into change bits, skips the row when nothing relevant changed, and
 * otherwise reads `items[index]`. That element is cast together with the two captured values,
 * whose meaning depends on `kind`. Every branch opens and closes its own replace group and
 * remembers its click or toggle callback. The `else` branch builds its row layout node by hand.
 */
package app.settings2

import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import app.account.AccountInfo
import app.agenda.CatalogItemRow
import app.agenda.OptionPicker
import app.agenda.ReorderSectionContent
import app.agenda.RowClickAction
import app.agenda.UnitSupplier
import app.agenda.UserStatusRow
import app.appearance.AppIconManager
import app.ui.AppTheme
import app.appearance.AvatarLoader
import app.cards.CardContent
import app.icons.SettingsIcon
import app.people.PeoplePickerModel
import app.people.PeopleRows
import app.people.PersonEntry
import app.room2.ToggleAction
import app.room2.InviteRow
import app.room2.MemberSelector
import app.rows.RowSlotContent
import app.sections.ReorderEntry
import app.theme.ThemeLocals
import app.ui.AppColors
import app.dalbera.ui.SettingsGroup
import app.util.AppInfo
import chat.bipe.app.R

// Content of one lazy-list item; [kind] selects which list this instance renders.
class StickerAndSettingsItemRenderer(
    @JvmField val items: List<*>,
    @JvmField val firstCapture: Any?,
    @JvmField val secondCapture: Any?,
    @JvmField val kind: Int,
) : (Any?, Any?, Any?, Any?) -> Unit {

    /**
     * Builds a kind 4 instance: `avatarLoader` becomes `firstCapture` and `onOpen` becomes
     * `secondCapture`, which is exactly how branch 4 casts them back.
     */
    constructor(list: ArrayList<*>, onOpen: Function1<*, *>, avatarLoader: AvatarLoader) :
        this(list, avatarLoader, onOpen, 4)

    /**
     * Invoked once per visible index. `scopeArg`, `indexArg`, `composerArg` and `changedArg`
     * arrive untyped and are cast at once, so a caller passing other types fails with a
     * ClassCastException here.
     */
    override fun invoke(scopeArg: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?) {
        val scope = scopeArg as androidx.compose.foundation.lazy.a_2
        // The index is accepted as any Number and narrowed to Int before it is used on `items`.
        val index = (indexArg as Number).toInt()
        val composer = composerArg as androidx.compose.runtime.Composer
        val changed = (changedArg as Number).toInt()
        // Sentinel compared against `rememberedValue()` in every branch to tell a slot that was
        // never filled from a stored callback.
        val empty = androidx.compose.runtime.Composer.Empty

        // Change bits for the scope and index parameters
        var flags = if ((changed and 6) == 0) {
            // These bits are only added when the caller left both bits of mask 6 clear. Bit 4 or
            // bit 2 is chosen by composer.changed(scope).
            changed or (if (composer.changed(scope)) 4 else 2)
        } else {
            // When the caller already set bits in mask 6, those bits are trusted and
            // `composer.changed(scope)` is not consulted.
            changed
        }
        // Same rule for the index, using mask 0x30: 32 means the index changed, 16 means it is
        // unchanged; for example `changed = 0` with an unchanged scope and index gives flags 2 or
        // 16 = 18.
        if ((changed and 0x30) == 0) {
            flags = flags or (if (composer.changed(index)) 32 else 16)
        }
        // 0x93 keeps bits 0, 1, 4 and 7, and 146 is bits 1, 4 and 7. The row is rendered when bit
        // 0 is set or any of those masked bits differ. When shouldExecute returns false, skipToGroupEnd() runs and nothing
        // is drawn for this index.
        if (!composer.shouldExecute((flags and 0x93) != 146, flags and 1)) {
            composer.skipToGroupEnd()
            return
        }

        // Each `kind` fixes the element type of `items` and the types of both captures, so
        // constructing an instance with a mismatched kind throws on the first cast below.
        when (kind) {
            0 -> {
                val onOpen = secondCapture as Function1<*, *>
                val model = firstCapture as SettingsModel
                // The element at `index` must be a SettingsGroup; an out-of-range index throws
                // from the list access.
                val group = items[index] as SettingsGroup
                composer.startReplaceGroup(-2010684938)
                // The model's state is read through the composer, so a new state value recomposes
                // this row, and `stateHolder.value` is read again below.
                val stateHolder = k2.b_2.n(model.state, composer)
                val state = stateHolder.value as SettingsUiState
                // Account data is fetched only for the ACCOUNT group, so `singleDevice` is false
                // for every other group.
                val account: AccountInfo? = if (group == SettingsGroup.ACCOUNT) state.account() else null
                // A device count of 0 or 1 counts as single; for example `deviceIds.size == 1`
                // gives true, while 2 gives false.
                val singleDevice = account != null && account.deviceIds.size <= 1

                val summary: String?
                if (group == SettingsGroup.CHATS) {
                    composer.startReplaceGroup(-2010442364)
                    summary = n3.c_2.u0((AppIconManager.theme.value as AppTheme).labelRes, composer) + " \u00b7 " +
                        n3.c_2.u0(AppIconLabels.labelRes(AppIconManager.currentIcon()), composer)
                    composer.endReplaceGroup()
                } else {
                    // The empty group gives this branch a group of its own, distinct from the
                    // CHATS branch's group.
                    composer.startReplaceGroup(1597718945)
                    composer.endReplaceGroup()
                    val current = stateHolder.value as SettingsUiState
                    val context: Context = model.context
                    // Summaries come from the group's ordinal: 0 and 5 have none, and any ordinal
                    // not listed throws.
                    summary = when (group.ordinal) {
                        0, 5 -> null
                        1 -> {
                            val privacy = current.privacy
                            // An unset privacy value leaves the row without a summary.
                            if (privacy != null) {
                                context.getString(
                                    when (privacy.ordinal) {
                                        0 -> R.string.bipe_settings_privacy_summary_everyone
                                        1 -> R.string.bipe_settings_privacy_summary_verified
                                        2 -> R.string.bipe_settings_privacy_summary_contacts
                                        else -> throw b4.e_2()
                                    }
                                )
                            } else {
                                null
                            }
                        }
                        // No account gives a null summary, via the safe call.
                        2 -> current.account()?.summary(context)
                        // Both counts are passed as strings; for example `activeCount = 2` and
                        // `totalCount = 3` fill the resource's two arguments with "2" and "3".
                        3 -> current.devices?.let {
                            context.getString(
                                R.string.bipe_devices_summary,
                                it.activeCount.toString(),
                                it.totalCount.toString(),
                            )
                        }
                        // A null notification flag yields no summary; otherwise the on or off
                        // string is chosen.
                        4 -> current.notificationsEnabled?.let {
                            context.getString(
                                if (it) R.string.bipe_settings_notifications_on else R.string.bipe_settings_notifications_off
                            )
                        }
                        6 -> context.getString(R.string.bipe_help_version, AppInfo.versionName(context))
                        else -> throw b4.e_2()
                    }
                }

                val title = n3.c_2.u0(group.titleRes, composer)
                // The icon is matched on the group's key; when no SettingsIcon has that key, the
                // row gets no icon content.
                val icon = SettingsIcon.all.firstOrNull { it.key == group.key }
                val iconContent: s2.c_2?
                if (icon == null) {
                    // Each outcome has its own group key, so both sides of the icon branch open a
                    // group even when nothing is emitted.
                    composer.startReplaceGroup(-2010144641)
                    composer.endReplaceGroup()
                    iconContent = null
                } else {
                    composer.startReplaceGroup(-2010144640)
                    iconContent = s2.h_2.d(-1620474124, IconContent(0, icon), composer)
                    composer.endReplaceGroup()
                }

                // A single remaining device is highlighted on the account row
                val tint: d3.t_2?
                if (singleDevice) {
                    composer.startReplaceGroup(1597729115)
                    // The attention color is read from the theme local only when the single device
                    // highlight applies.
                    val color = (composer.consume(ThemeLocals.colors) as AppColors).attention
                    composer.endReplaceGroup()
                    tint = d3.t_2(color)
                } else {
                    composer.startReplaceGroup(-2009984495)
                    composer.endReplaceGroup()
                    tint = null
                }

                // The callback is rebuilt when `onOpen` or the group changes, or on first
                // composition; otherwise the stored instance is reused, so the row receives a
                // stable lambda.
                val invalid = composer.changed(onOpen) or composer.changed(group.ordinal)
                var onClick = composer.rememberedValue()
                if (invalid || onClick === empty) {
                    onClick = ClickAction(3, onOpen, group)
                    composer.updateRememberedValue(onClick)
                }
                // `tint` and `singleDevice` carry the single device highlight into the row; the
                // trailing integers are change and default flags for that call.
                SettingsRows.settingsRow(
                    title, iconContent, summary, null, null, tint, singleDevice, true, null,
                    onClick as () -> Unit, composer, 12582912, 280,
                )
                // Closes the replace group opened at the start of this branch; every path through
                // kind 0 reaches it.
                composer.endReplaceGroup()
            }
            1 -> {
                // Kind 1: the first capture is the ChoiceController and the second is the
                // AppColors handed to the card content.
                val controller = firstCapture as ChoiceController
                val item = items[index] as ChoiceItem
                composer.startReplaceGroup(1403598866)
                // `changedInstance` compares the controller by instance, while `changed` compares
                // the item by value, before the stored ChoiceClick is reused.
                val invalid = composer.changedInstance(controller) or composer.changed(item)
                var onClick = composer.rememberedValue()
                if (invalid || onClick === empty) {
                    onClick = ChoiceClick(controller, item, 1)
                    composer.updateRememberedValue(onClick)
                }
                h2.r7_2.i(
                    onClick as () -> Unit,
                    androidx.compose.foundation.layout.c_2.d(w2.o_2.a, 1.0f),
                    false, null, null, null,
                    s2.h_2.d(809282565, CardContent(3, item, secondCapture as AppColors), composer),
                    composer, 805306416, 508,
                )
                composer.endReplaceGroup()
            }
            2 -> {
                // Kind 2: each element is a Pair whose first value is the option code and whose
                // second value is its display label.
                val picker = secondCapture as OptionPicker
                val colors = firstCapture as AppColors
                val option = items[index] as Pair<*, *>
                composer.startReplaceGroup(317964525)
                val code = option.first as String
                val label = option.second as String
                val itemColors = h2.k4_2.a(colors.surface, composer, 510)
                // Keyed on the picker instance and the code, so two options with equal codes would
                // reuse the same callback.
                val invalid = composer.changedInstance(picker) or composer.changed(code)
                var onClick = composer.rememberedValue()
                if (invalid || onClick === empty) {
                    onClick = ClickAction(7, picker, code)
                    composer.updateRememberedValue(onClick)
                }
                // The modifier built here wraps the remembered `onClick`, so its stability follows
                // the remember keys above.
                val clickable = androidx.compose.foundation.a_2.d(w2.o_2.a, false, null, null, onClick as () -> Unit, 15)
                h2.q4_2.a(
                    s2.h_2.d(1210364412, RowSlotContent(4, label, colors), composer),
                    clickable, null, null, null, null, itemColors, 0.0f, 0.0f, composer, 6, 444,
                )
                // Drawn after every option row, in `colors.divider`.
                h2.r7_2.e(null, 0.0f, colors.divider, composer, 0, 3)
                composer.endReplaceGroup()
            }
            3 -> {
                // Kind 3: the first capture holds all entries; the row's position is looked up in
                // it by `indexOf`, not taken from `index`.
                val entries = firstCapture as u2.p_2
                val entry = items[index] as ReorderEntry
                composer.startReplaceGroup(137902599)
                val position = entries.indexOf(entry)
                val content = s2.h_2.d(
                    -1973072626,
                    ReorderSectionContent(position, entries, entry, secondCapture as AppColors),
                    composer,
                )
                // Remembered with no keys, so the same UnitSupplier instance is kept for the life
                // of the slot.
                var onClick = composer.rememberedValue()
                if (onClick === empty) {
                    onClick = UnitSupplier.INSTANCE
                    composer.updateRememberedValue(onClick)
                }
                CatalogItemRow.catalogItemRow(entry, true, content, onClick as () -> Unit, composer, 3504, 0)
                composer.endReplaceGroup()
            }
            4 -> {
                val onOpen = secondCapture as Function1<*, *>
                // Kind 4: the avatar content reads the AvatarLoader from `firstCapture`, and
                // clicks go to `onOpen` from `secondCapture`.
                val invite = items[index] as InviteRow
                composer.startReplaceGroup(-672099819)
                val name = invite.name
                val detail = invite.detail
                val online = invite.isOnline()
                val avatar = s2.h_2.d(-417522474, RowSlotContent(6, invite, firstCapture as AvatarLoader), composer)
                // The invite is compared by instance, so a new InviteRow object with the same
                // fields still rebuilds the callback.
                val invalid = composer.changed(onOpen) or composer.changedInstance(invite)
                var onClick = composer.rememberedValue()
                if (invalid || onClick === empty) {
                    onClick = RowClickAction(onOpen, invite, 0)
                    composer.updateRememberedValue(onClick)
                }
                UserStatusRow.userStatusRow(name, detail, online, avatar, onClick as () -> Unit, composer, 3072)
                composer.endReplaceGroup()
            }
            5 -> {
                // Kind 5: each element is a plain string, shown as text and passed to the selector
                // on click.
                val selector = secondCapture as MemberSelector
                val value = items[index] as String
                composer.startReplaceGroup(-1310759027)
                val textColor = (firstCapture as AppColors).textPrimary
                val fillWidth = androidx.compose.foundation.layout.c_2.d(w2.o_2.a, 1.0f)
                val invalid = composer.changedInstance(selector) or composer.changed(value)
                var onClick = composer.rememberedValue()
                if (invalid || onClick === empty) {
                    onClick = ClickAction(16, selector, value)
                    composer.updateRememberedValue(onClick)
                }
                // The text gets a full-width modifier wrapped with the click callback, then
                // padding arguments of 16 and 12.
                h2.ga_2.b(
                    value,
                    androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.a_2.d(fillWidth, false, null, null, onClick as () -> Unit, 15),
                        16, 12,
                    ),
                    textColor, 0L, null, null, null, 0L, null, 0L, 0, false,
                    0, 0, null, composer, 0, 0, 131064,
                )
                composer.endReplaceGroup()
            }
            6 -> {
                // Kind 6: the people model handles clicks and the AvatarLoader from `firstCapture`
                // is passed to the person row.
                val peopleModel = secondCapture as PeoplePickerModel
                val person = items[index] as PersonEntry
                composer.startReplaceGroup(380920737)
                val loader = firstCapture as AvatarLoader
                val invalid = composer.changedInstance(peopleModel) or composer.changed(person)
                var onClick = composer.rememberedValue()
                if (invalid || onClick === empty) {
                    onClick = ClickAction(17, peopleModel, person)
                    composer.updateRememberedValue(onClick)
                }
                PeopleRows.personRow(person, loader, onClick as () -> Unit, composer, 0)
                composer.endReplaceGroup()
            }
            else -> {
                // Remaining kinds: `firstCapture` is a MutableState whose value must be a Set of
                // selected tags, and each element is a tag string.
                val selectedTags: androidx.compose.runtime.State<*> = firstCapture as androidx.compose.runtime.MutableState<*>
                val tag = items[index] as String
                composer.startReplaceGroup(-1969249764)
                // Selection is read from the state on every composition, so toggling elsewhere
                // updates the check mark.
                val selected = (selectedTags.value as Set<*>).contains(tag)
                val fillWidth = androidx.compose.foundation.layout.c_2.d(w2.o_2.a, 1.0f)
                val role = d4.i_2(2)
                // The toggle is keyed only on the tag; the state object captured on first creation
                // is kept while the tag is unchanged.
                val tagChanged = composer.changed(tag)
                var onToggle = composer.rememberedValue()
                if (tagChanged || onToggle === empty) {
                    onToggle = ToggleAction(10, tag, selectedTags)
                    composer.updateRememberedValue(onToggle)
                }
                val rowModifier = androidx.compose.foundation.layout.a_2.n(
                    androidx.compose.foundation.selection.b_2.d(
                        fillWidth, selected, false, role, onToggle as (Boolean) -> Unit, 10,
                    ),
                    16, 8,
                )

                // Row layout node
                val verticalAlignment = w2.c_2.W
                val measurePolicy = i1.f1_2.a(i1.i_2.a, verticalAlignment, composer, 48)
                // The composite key hash, the locals map and the materialized modifier are
                // collected before the node opens, because they are written into it below.
                val keyHash = composer.T.hashCode()
                val localMap = composer.l()
                val materialized = w2.a_2.c(composer, rowModifier)
                val factory = v3.j_2.b
                composer.startReusableNode()
                // When `composer.S` is set a new node is created from `factory`; otherwise the
                // existing node is reused.
                if (composer.S) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                // Measure policy, locals and modifier are written through the setters on `v3.j_2`;
                // the key hash is written separately below.
                k2.b_2.D(measurePolicy, composer, v3.j_2.f)
                k2.b_2.D(localMap, composer, v3.j_2.e)
                val setKeyHash = v3.j_2.g
                // The key hash is written only when `composer.S` is set or the remembered value
                // differs from `keyHash`.
                if (composer.S || composer.rememberedValue() != keyHash) {
                    org.gallarel.rustcomponents.sdk.a_2.v(keyHash, composer, keyHash, setKeyHash)
                }
                k2.b_2.D(materialized, composer, v3.j_2.d)

                // Tags in this list map to string resources; any other tag falls through and is
                // shown as its raw text.
                val label = when (tag) {
                    "surpresa" -> g.a_2.j(composer, -2102746437, R.string.bipe_sticker_tag_surpresa, composer, false)
                    "duvida" -> g.a_2.j(composer, -2102734343, R.string.bipe_sticker_tag_duvida, composer, false)
                    "sextou" -> g.a_2.j(composer, -2102756455, R.string.bipe_sticker_tag_sextou, composer, false)
                    "ok" -> g.a_2.j(composer, -2102744427, R.string.bipe_sticker_tag_ok, composer, false)
                    "tmj" -> g.a_2.j(composer, -2102754474, R.string.bipe_sticker_tag_tmj, composer, false)
                    "amem" -> g.a_2.j(composer, -2102752553, R.string.bipe_sticker_tag_amem, composer, false)
                    "amor" -> g.a_2.j(composer, -2102769577, R.string.bipe_sticker_tag_amor, composer, false)
                    "fome" -> g.a_2.j(composer, -2102738505, R.string.bipe_sticker_tag_fome, composer, false)
                    "riso" -> g.a_2.j(composer, -2102771529, R.string.bipe_sticker_tag_riso, composer, false)
                    "bom-dia" -> g.a_2.j(composer, -2102767526, R.string.bipe_sticker_tag_bom_dia, composer, false)
                    "choro" -> g.a_2.j(composer, -2102750568, R.string.bipe_sticker_tag_choro, composer, false)
                    "festa" -> g.a_2.j(composer, -2102740488, R.string.bipe_sticker_tag_festa, composer, false)
                    "raiva" -> g.a_2.j(composer, -2102748552, R.string.bipe_sticker_tag_raiva, composer, false)
                    "tchau" -> g.a_2.j(composer, -2102742504, R.string.bipe_sticker_tag_tchau, composer, false)
                    "obrigado" -> g.a_2.j(composer, -2102758597, R.string.bipe_sticker_tag_obrigado, composer, false)
                    "cansado" -> g.a_2.j(composer, -2102736454, R.string.bipe_sticker_tag_cansado, composer, false)
                    "boa-noite" -> g.a_2.j(composer, -2102763044, R.string.bipe_sticker_tag_boa_noite, composer, false)
                    "boa-tarde" -> g.a_2.j(composer, -2102765316, R.string.bipe_sticker_tag_boa_tarde, composer, false)
                    "parabens" -> g.a_2.j(composer, -2102760805, R.string.bipe_sticker_tag_parabens, composer, false)
                    else -> {
                        // The fallback still opens and closes an empty group with a key of its
                        // own, like the other branches in this file.
                        composer.startReplaceGroup(-2102732436)
                        composer.endReplaceGroup()
                        tag
                    }
                }
                val textColor = (secondCapture as AppColors).textPrimary
                if (!(1.0f > 0.0)) {
                    j1.a_2.a("invalid weight; must be greater than zero")
                }
                // The label takes weight 1 in the row, filling the space left beside the trailing
                // check control.
                h2.ga_2.b(
                    label, LayoutWeightElement(1.0f, true), textColor, 0L, null, null, null, 0L, null, 0L, 0, false,
                    0, 0, null, composer, 0, 0, 131064,
                )
                // Shows the `selected` flag next to the label.
                androidx.compose.material3.a_2.a(selected, null, null, false, null, composer, 48, 124)
                // Closes the node opened by `startReusableNode`; it must come before
                // `endReplaceGroup` to keep the nesting balanced.
                composer.endNode()
                composer.endReplaceGroup()
            }
        }
    }
}
