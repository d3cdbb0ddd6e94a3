package app.sticker

import app.appearance.ProfileRepository
import app.stickers.MatrixStickerApi
import app.stickers.Sticker
import app.stickers.StickerRef
import kotlinx.coroutines.CoroutineScope
import org.gallarel.rustcomponents.sdk.Client

/**
 * Renders one sticker row per call. The branches differ only in the constant passed to a0 and the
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
    val selectedIds: k2.a1_2<*>,
    val favouritesState: k2.a1_2<*>,
    val recentsState: k2.a1_2<*>,
    val pickerState: k2.a1_2<*>,
    val cacheState: k2.a1_2<*>,
    val kind: Int
) : Function4<l1.m_2, Int, k2.r_2, Int, Unit> {
    /**
     * The items parameter shadows the items property. The sticker comes from this.items, so index
     * must be a valid position in that list or the lookup throws.
     */
    override fun invoke(
        items: l1.m_2,
        index: Int,
        composer: k2.r_2,
        changed: Int
    ) {
        when (kind) {
            0 -> {
                var dirty = changed
                // Bits in 0b110 and 0b110000 that the caller already set are kept. A pair is
                // filled from the check on items or index only when both of its bits are clear.
                if ((changed and 0b110) == 0) {
                    dirty = dirty or if (composer.f(items)) 0b0100 else 0b0010
                }
                if ((changed and 0b110000) == 0) {
                    dirty = dirty or if (composer.d(index)) 0x20 else 0x10
                }
                // The mask keeps bits 0, 1, 4 and 7. With changed = 0b10000000 and both checks
                // false, dirty is 0b10010010 and the second argument is false. Clearing bit 7, or
                // either check returning true, makes it true.
                if (composer.R(dirty and 1, (dirty and 0b10010011) != 0b10010010)) {
                    val sticker = this.items[index]

                    composer.a0(-1454159140)
                    // Membership relies on StickerRef equality. A value that is not a List throws
                    // ClassCastException here.
                    val isSelected = (selectedIds.value as List<*>).contains(StickerRef(sticker))

                    // A new handler is built only when a listed input reports a change or the
                    // stored value equals k2.m_2.a. Otherwise the stored instance is reused, so a
                    // captured state object that is not listed never forces a rebuild on its own.
                    val groupCacheSelect = composer.h(scope) or composer.h(client) or composer.f(filter) or composer.h(repository) or composer.f(onSelect) or composer.h(sticker)
                    var onClickSticker = composer.O()
                    if (groupCacheSelect || onClickSticker == k2.m_2.a) {
                        onClickSticker = LocationShareFormatter(sticker,scope,favouritesState,repository,onSelect,client,filter,recentsState,0)
                        composer.k0(onClickSticker)
                    }
                    onClickSticker as () -> Unit

                    val groupCacheStar = composer.h(scope) or composer.h(repository) or composer.h(sticker)
                    var onEditSticker = composer.O()
                    if (groupCacheStar || onEditSticker == k2.m_2.a) {
                        onEditSticker = AccountItem(sticker,scope,selectedIds,repository,0)
                        composer.k0(onEditSticker)
                    }
                    onEditSticker as () -> Unit

                    // This depends only on sticker, so changing pickerState or cacheState alone
                    // keeps the old instance.
                    val groupCachePick = composer.h(sticker)
                    var onPickSticker = composer.O()
                    if (groupCachePick || onPickSticker == k2.m_2.a) {
                        onPickSticker = DeviceInfoState(sticker,pickerState,cacheState,0)
                        composer.k0(onPickSticker)
                    }
                    onPickSticker as () -> Unit
                    // Only stickers whose packId is "user" get a pick action; all others pass
                    // null.
                    val onPickOpt = if (sticker.packId == "user") onPickSticker else null

                    StickerScreens.StickerItem(sticker, roomState, isSelected, onClickSticker, onEditSticker, onPickOpt, composer, 0)
                    composer.p(false)
                } else {
                    // Reached when R returns false. StickerItem is not called in this pass.
                    composer.U()
                }
            }
            1 -> {
                var dirty = changed
                if ((changed and 0b110) == 0) {
                    dirty = dirty or if (composer.f(items)) 0b0100 else 0b0010
                }
                if ((changed and 0b110000) == 0) {
                    dirty = dirty or if (composer.d(index)) 0x20 else 0x10
                }
                if (composer.R(dirty and 1, (dirty and 0b10010011) != 0b10010010)) {
                    val sticker = this.items[index]

                    composer.a0(-260758568)
                    val isSelected = (selectedIds.value as List<*>).contains(StickerRef(sticker))

                    val groupCacheSelect = composer.h(scope) or composer.h(client) or composer.f(filter) or composer.h(repository) or composer.f(onSelect) or composer.h(sticker)
                    var onClickSticker = composer.O()
                    if (groupCacheSelect || onClickSticker == k2.m_2.a) {
                        onClickSticker = LocationShareFormatter(sticker,scope,favouritesState,repository,onSelect,client,filter,recentsState,2)
                        composer.k0(onClickSticker)
                    }
                    onClickSticker as () -> Unit

                    val groupCacheStar = composer.h(scope) or composer.h(repository) or composer.h(sticker)
                    var onEditSticker = composer.O()
                    if (groupCacheStar || onEditSticker == k2.m_2.a) {
                        onEditSticker = AccountItem(sticker,scope,selectedIds,repository,2)
                        composer.k0(onEditSticker)
                    }
                    onEditSticker as () -> Unit

                    val groupCachePick = composer.h(sticker)
                    var onPickSticker = composer.O()
                    if (groupCachePick || onPickSticker == k2.m_2.a) {
                        onPickSticker = DeviceInfoState(sticker,pickerState,cacheState,2)
                        composer.k0(onPickSticker)
                    }
                    onPickSticker as () -> Unit
                    val onPickOpt = if (sticker.packId == "user") onPickSticker else null

                    StickerScreens.StickerItem(sticker, roomState, isSelected, onClickSticker, onEditSticker, onPickOpt, composer, 0)
                    composer.p(false)
                } else {
                    composer.U()
                }
            }
            else -> {
                var dirty = changed
                if ((changed and 0b110) == 0) {
                    dirty = dirty or if (composer.f(items)) 0b0100 else 0b0010
                }
                if ((changed and 0b110000) == 0) {
                    dirty = dirty or if (composer.d(index)) 0x20 else 0x10
                }
                if (composer.R(dirty and 1, (dirty and 0b10010011) != 0b10010010)) {
                    val sticker = this.items[index]

                    composer.a0(-1138837261)
                    val isSelected = (selectedIds.value as List<*>).contains(StickerRef(sticker))

                    val groupCacheSelect = composer.h(scope) or composer.h(client) or composer.f(filter) or composer.h(repository) or composer.f(onSelect) or composer.h(sticker)
                    var onClickSticker = composer.O()
                    if (groupCacheSelect || onClickSticker == k2.m_2.a) {
                        onClickSticker = LocationShareFormatter(sticker,scope,favouritesState,repository,onSelect,client,filter,recentsState,1)
                        composer.k0(onClickSticker)
                    }
                    onClickSticker as () -> Unit

                    val groupCacheStar = composer.h(scope) or composer.h(repository) or composer.h(sticker)
                    var onEditSticker = composer.O()
                    if (groupCacheStar || onEditSticker == k2.m_2.a) {
                        onEditSticker = AccountItem(sticker,scope,selectedIds,repository,1)
                        composer.k0(onEditSticker)
                    }
                    onEditSticker as () -> Unit

                    val groupCachePick = composer.h(sticker)
                    var onPickSticker = composer.O()
                    if (groupCachePick || onPickSticker == k2.m_2.a) {
                        onPickSticker = DeviceInfoState(sticker,pickerState,cacheState,1)
                        composer.k0(onPickSticker)
                    }
                    onPickSticker as () -> Unit
                    val onPickOpt = if (sticker.packId == "user") onPickSticker else null

                    StickerScreens.StickerItem(sticker, roomState, isSelected, onClickSticker, onEditSticker, onPickOpt, composer, 0)
                    composer.p(false)
                } else {
                    composer.U()
                }
            }
        }
    }
}
