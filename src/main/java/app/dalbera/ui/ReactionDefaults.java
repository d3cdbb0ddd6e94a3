package app.dalbera.ui;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;

/**
 * The default reaction emojis.
 */
public abstract class ReactionDefaults {
    /**
     * Some entries span several chars or code points, so compare whole strings.
     */
    public static final List reactionEmojis = CollectionsKt.listOf(new String[]{"\ud83d\udc4d", "\u2764\ufe0f", "\ud83d\ude02", "\ud83d\ude2e", "\ud83d\ude22", "\ud83d\ude4f"});

    /** Matches one extended grapheme cluster. */
    public static final Regex graphemeSplitter = new Regex("\\X");
}
