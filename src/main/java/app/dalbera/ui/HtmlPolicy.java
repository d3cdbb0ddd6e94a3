package app.dalbera.ui;

import java.util.Set;
import kotlin.collections.SetsKt;

/**
 * Allow-list constants for HTML handling.
 */
public abstract class HtmlPolicy {
    /** Allowed URI schemes. */
    public static final Set safeSchemes = SetsKt.setOf(new String[]{"https", "http", "mailto", "tel", "matrix"});

    /** Tags that are stripped. */
    public static final Set strippedTags = SetsKt.setOf(new String[]{"script", "style", "iframe", "object", "embed", "svg", "math", "template", "mx-reply"});

    /** Bold, italic and strikethrough tags. */
    public static final Set boldTags = SetsKt.setOf(new String[]{"b", "strong"});
    /**
     * The bold, italic and strike sets share no tag name, so a tag is matched by at most one of
     * them.
     */
    public static final Set italicTags = SetsKt.setOf(new String[]{"i", "em"});
    /**
     * Strikethrough accepts three names, including the legacy strike tag.
     */
    public static final Set strikeTags = SetsKt.setOf(new String[]{"s", "del", "strike"});
    /** Code tags (inline code, preformatted block). */
    public static final Set codeTags = SetsKt.setOf(new String[]{"code", "pre"});
    /** Block-level tags. */
    public static final Set blockTags = SetsKt.setOf(new String[]{"p", "div", "pre", "blockquote"});
}
