/*
 * Fills a StickerPickerLoader with picker data, but only when its entry is the picker. It reads
 * the picker packs first, then the favourite and recent sticker lists, and finally the ids of
 * packs that may be edited. Each read swallows its own errors, and a failed read leaves the
 * earlier value in place.
 */
package app.sticker

import app.stickers.AccountStickers
import app.stickers.id
import app.stickers.StickerPackRef
import app.stickers.Room as StickerPackReference

internal suspend fun StickerPickerLoader.load() {
    if (entry != RepositoryObserver.PICKER) {
        return
    }
    // Cleared first so that observers see the loading state until the picker read ends.
    loaded = null
    val imported = try {
        api?.loadStickerPickerPacks(pickerSource)
    } catch (_: Throwable) {
        null
    }
    if (imported != null) {
        pickerPacks = imported
    }
    // null while loading, afterwards whether the picker packs could be read
    loaded = imported != null
    // If the picker packs could not be read, the favourites, recents and editable keys are left as
    // they were.
    if (imported == null || api == null) {
        return
    }

    val favourites = try { api.loadStickerList("chat.bipe.sticker_favourites") } catch (_: Throwable) { null }
    if (favourites != null) {
        favouriteStickers = favourites
    }

    val recents = try { api.loadStickerList("chat.bipe.sticker_recents") } catch (_: Throwable) { null }
    if (recents != null) {
        recentStickers = recents
    }
    // The account's own pack is always kept, room packs only where canManageStickerPack allows it
    val editablePacks = imported.filter { pack ->
        if (pack.source == AccountStickers) return@filter true
        // Sources other than a room (and the account pack) are dropped.
        val room = (pack.source as? StickerPackReference)?.let { StickerPackRef(it.roomId, it.stateKey) }
            ?: return@filter false
        api.canManageStickers(room.roomId)
    }
    // The set removes duplicates, so an account pack plus one managed room pack gives two keys.
    stickerKeys = editablePacks.map { it.source.id }.toSet()
}
