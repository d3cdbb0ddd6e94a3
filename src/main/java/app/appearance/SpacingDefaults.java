/*
 * Holds one shared rounded-corner shape.
 */
package app.appearance;

import androidx.compose.foundation.shape.CornerSizeKt;
import androidx.compose.foundation.shape.RoundedCornerShape;

public abstract class SpacingDefaults {
    public static final RoundedCornerShape spacing;

    static {
        // Integer CornerSize values are percentages of the shape's size: 4% at top-start, and 37%
        // at top-end, bottom-end and bottom-start.
        spacing = new RoundedCornerShape(CornerSizeKt.CornerSize(4), CornerSizeKt.CornerSize(37), CornerSizeKt.CornerSize(37), CornerSizeKt.CornerSize(37));
    }
}
