/*
 * Renders one cell of a lazy sticker grid: for each index it takes the sticker from the list
 * field, works out whether that sticker is selected, and hands it to StickerScreens.StickerItem
 * along with three click handlers. The handlers are built once and kept in the composer's
 * remembered slots, then rebuilt only when one of their listed inputs changes. The slots are read
 * in a fixed order (click, edit, pick) within a replace group keyed per branch, and that order
 * must stay the same on every pass. Whether the body runs at all depends on the bits in the
 * changed mask.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.sticker

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.appearance.ProfileRepository
import app.stickers.MatrixStickerApi
import app.stickers.Sticker
import app.stickers.StickerRef
import kotlinx.coroutines.CoroutineScope
import org.gallarel.rustcomponents.sdk.Client

/**
 * Renders one sticker row per call. The branches differ only in the group key passed to startReplaceGroup and the
 * kind forwarded to the three callbacks: 0 forwards 0, 1 forwards 2, and any other value forwards
 * 1.
 */
class MemberListContent(
    val items: List<Sticker>,
    val roomState: ProfileRepository,
    val scope: CoroutineScope,
    val client: Client,
    val filter: String,
    val repository: MatrixStickerApi,
    val onSelect: () -> Unit,
    val selectedIds: MutableState<List<StickerRef>>,
    val favouritesState: MutableState<Boolean>,
    val recentsState: MutableState<List<StickerRef>>,
    val pickerState: MutableState<Sticker?>,
    val cacheState: MutableState<StickerScreen>,
    val kind: Int
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    /**
     * The parameter named items is the grid item scope and hides the list field, so the sticker
     * list is reached through this.items; changed carries the caller's change bits for the scope
     * and index.
     */
    override fun invoke(
        items: LazyGridItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        when (kind) {
            0 -> {
                var dirty = changed
                // When bits 1–2 are zero the caller gave no change info for the scope, so the
                // composer is asked directly: 0b100 marks it changed, 0b010 unchanged.
                if ((changed and 0b110) == 0) {
                    dirty = dirty or if (composer.changed(items)) 0b0100 else 0b0010
                }
                // The same check for index uses bits 4–5: 0x20 marks changed, 0x10 unchanged.
                if ((changed and 0b110000) == 0) {
                    dirty = dirty or if (composer.changed(index)) 0x20 else 0x10
                }
                // The body is skipped only when the masked bits equal 0b10010010, which needs bit
                // 0 clear and bits 1, 4 and 7 set. For example, with changed = 0 and neither value
                // changed, dirty becomes 0x12; masked it is 0x12, not 0x92, so the body still
                // runs.
                if (composer.shouldExecute((dirty and 0b10010011) != 0b10010010, dirty and 1)) {
                    // The index must be within this.items, or the list lookup throws.
                    val sticker = this.items[index]

                    // The group key differs in each branch, so slots remembered under one kind are
                    // never read back as another kind's slots.
                    composer.startReplaceGroup(-1454159140)
                    // Selection is a linear contains over the current list of refs, read again on
                    // every pass.
                    val isSelected = selectedIds.value.contains(StickerRef(sticker))

                    // A new handler is built only when a listed input reports a change or the
                    // stored value equals Composer.Empty. Otherwise the stored instance is reused, so a
                    // captured state object that is not listed never forces a rebuild on its own.
                    val groupCacheSelect = composer.changedInstance(scope) or composer.changedInstance(client) or composer.changed(filter) or composer.changedInstance(repository) or composer.changed(onSelect) or composer.changedInstance(sticker)
                    // rememberedValue returns the next slot in sequence, so this must be the first
                    // of the three reads inside the group.
                    var onClickSticker = composer.rememberedValue()
                    if (groupCacheSelect || onClickSticker == Composer.Empty) {
                        // The handler captures every input in its key list plus the favourites and
                        // recents states, which are not in the key.
                        onClickSticker = LocationShareFormatter(sticker,scope,favouritesState,repository,onSelect,client,filter,recentsState,0)
                        composer.updateRememberedValue(onClickSticker)
                    }
                    // From here on the slot value is used as a no-argument callback.
                    onClickSticker as () -> Unit

                    // The edit handler is keyed only on scope, repository and sticker; selectedIds
                    // is captured as a state holder and is not part of the key.
                    val groupCacheStar = composer.changedInstance(scope) or composer.changedInstance(repository) or composer.changedInstance(sticker)
                    var onEditSticker = composer.rememberedValue()
                    if (groupCacheStar || onEditSticker == Composer.Empty) {
                        onEditSticker = AccountItem(sticker,scope,selectedIds,repository,0)
                        composer.updateRememberedValue(onEditSticker)
                    }
                    onEditSticker as () -> Unit

                    // Only the sticker is keyed here; pickerState and cacheState are captured
                    // without being checked.
                    val groupCachePick = composer.changedInstance(sticker)
                    var onPickSticker = composer.rememberedValue()
                    if (groupCachePick || onPickSticker == Composer.Empty) {
                        // The pick handler is remembered for every sticker, even where it is never
                        // passed on, so each cell uses the same number of slots.
                        onPickSticker = DeviceInfoState(sticker,pickerState,cacheState,0)
                        composer.updateRememberedValue(onPickSticker)
                    }
                    onPickSticker as () -> Unit
                    // Only stickers whose packId is "user" receive a pick action; all others get
                    // null.
                    val onPickOpt = if (sticker.packId == "user") onPickSticker else null

                    // A changed value of 0 tells StickerItem to check every argument itself.
                    StickerScreens.StickerItem(sticker, roomState, isSelected, onClickSticker, onEditSticker, onPickOpt, composer, 0)
                    // Closes the group opened by startReplaceGroup; both calls must happen on the
                    // same path.
                    composer.endReplaceGroup()
                } else {
                    // Reached when shouldExecute returns false. StickerItem is not called in this pass.
                    composer.skipToGroupEnd()
                }
            }
            // Works exactly like the kind 0 branch, with its own group key and the value forwarded
            // to the three handlers.
            1 -> {
                var dirty = changed
                if ((changed and 0b110) == 0) {
                    dirty = dirty or if (composer.changed(items)) 0b0100 else 0b0010
                }
                if ((changed and 0b110000) == 0) {
                    dirty = dirty or if (composer.changed(index)) 0x20 else 0x10
                }
                if (composer.shouldExecute((dirty and 0b10010011) != 0b10010010, dirty and 1)) {
                    val sticker = this.items[index]

                    // This key keeps kind 1's remembered handlers apart from those of the other
                    // two branches.
                    composer.startReplaceGroup(-260758568)
                    val isSelected = selectedIds.value.contains(StickerRef(sticker))

                    val groupCacheSelect = composer.changedInstance(scope) or composer.changedInstance(client) or composer.changed(filter) or composer.changedInstance(repository) or composer.changed(onSelect) or composer.changedInstance(sticker)
                    var onClickSticker = composer.rememberedValue()
                    if (groupCacheSelect || onClickSticker == Composer.Empty) {
                        onClickSticker = LocationShareFormatter(sticker,scope,favouritesState,repository,onSelect,client,filter,recentsState,2)
                        composer.updateRememberedValue(onClickSticker)
                    }
                    onClickSticker as () -> Unit

                    val groupCacheStar = composer.changedInstance(scope) or composer.changedInstance(repository) or composer.changedInstance(sticker)
                    var onEditSticker = composer.rememberedValue()
                    if (groupCacheStar || onEditSticker == Composer.Empty) {
                        onEditSticker = AccountItem(sticker,scope,selectedIds,repository,2)
                        composer.updateRememberedValue(onEditSticker)
                    }
                    onEditSticker as () -> Unit

                    val groupCachePick = composer.changedInstance(sticker)
                    var onPickSticker = composer.rememberedValue()
                    if (groupCachePick || onPickSticker == Composer.Empty) {
                        onPickSticker = DeviceInfoState(sticker,pickerState,cacheState,2)
                        composer.updateRememberedValue(onPickSticker)
                    }
                    onPickSticker as () -> Unit
                    val onPickOpt = if (sticker.packId == "user") onPickSticker else null

                    StickerScreens.StickerItem(sticker, roomState, isSelected, onClickSticker, onEditSticker, onPickOpt, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // The fallback for every kind other than 0 and 1; it uses the same bit checks as
                // the two branches above.
                var dirty = changed
                if ((changed and 0b110) == 0) {
                    dirty = dirty or if (composer.changed(items)) 0b0100 else 0b0010
                }
                if ((changed and 0b110000) == 0) {
                    dirty = dirty or if (composer.changed(index)) 0x20 else 0x10
                }
                if (composer.shouldExecute((dirty and 0b10010011) != 0b10010010, dirty and 1)) {
                    val sticker = this.items[index]

                    // This key belongs only to the fallback branch.
                    composer.startReplaceGroup(-1138837261)
                    val isSelected = selectedIds.value.contains(StickerRef(sticker))

                    val groupCacheSelect = composer.changedInstance(scope) or composer.changedInstance(client) or composer.changed(filter) or composer.changedInstance(repository) or composer.changed(onSelect) or composer.changedInstance(sticker)
                    var onClickSticker = composer.rememberedValue()
                    if (groupCacheSelect || onClickSticker == Composer.Empty) {
                        onClickSticker = LocationShareFormatter(sticker,scope,favouritesState,repository,onSelect,client,filter,recentsState,1)
                        composer.updateRememberedValue(onClickSticker)
                    }
                    onClickSticker as () -> Unit

                    val groupCacheStar = composer.changedInstance(scope) or composer.changedInstance(repository) or composer.changedInstance(sticker)
                    var onEditSticker = composer.rememberedValue()
                    if (groupCacheStar || onEditSticker == Composer.Empty) {
                        onEditSticker = AccountItem(sticker,scope,selectedIds,repository,1)
                        composer.updateRememberedValue(onEditSticker)
                    }
                    onEditSticker as () -> Unit

                    val groupCachePick = composer.changedInstance(sticker)
                    var onPickSticker = composer.rememberedValue()
                    if (groupCachePick || onPickSticker == Composer.Empty) {
                        onPickSticker = DeviceInfoState(sticker,pickerState,cacheState,1)
                        composer.updateRememberedValue(onPickSticker)
                    }
                    onPickSticker as () -> Unit
                    val onPickOpt = if (sticker.packId == "user") onPickSticker else null

                    StickerScreens.StickerItem(sticker, roomState, isSelected, onClickSticker, onEditSticker, onPickOpt, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    // As in the other branches, skipping leaves the remembered handlers as they
                    // are for the next pass.
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
