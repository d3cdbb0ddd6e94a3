package app.sticker;

import androidx.compose.runtime.Composer;
import app.appearance.ProfileRepository;
import app.stickers.Sticker;
import kotlin.jvm.functions.Function0;

/** The sticker picker's pieces as its compiled callers (MemberListContent) call them, with their Composer. */
public final class StickerScreens {
    private StickerScreens() {
    }

    /** One sticker of the grid (StickerItemCell): a tap sends it; a long press offers the favourite mark and, for an own sticker ([onTags] not null), its tags. */
    public static void StickerItem(Sticker sticker, ProfileRepository media, boolean favourite, Function0 onClick, Function0 onFavourite, Function0 onTags, Composer composer, int changed) {
        StickerPickerKt.StickerItemCell(sticker, media, favourite, onClick, onFavourite, onTags, composer, 0);
    }

    /** A sticker pack's preview (LazyItemContent's sticker rows): its picture by [url] once loaded, else its [body]. */
    public static void StickerPreview(String url, String body, ProfileRepository media, Composer composer, int changed) {
        StickerPickerKt.StickerPreviewCell(url, body, media, composer, 0);
    }

    /** The sticker screens' bar: the title, and back unless [defaults] leaves onBack out (bit 2, as kotlinc's default mask). */
    public static void ActionBar(String title, Function0 onBack, Composer composer, int changed, int defaults) {
        StickerActionBarKt.StickerActionBar(title, (defaults & 2) != 0 ? null : onBack, composer, 0);
    }
}
