/*
 * Measures a height from a width, and a width from a row height and the remaining width.
 */
package app.ui.layout;

public interface FloatMeasure {
    float measureHeight(float width);

    float measureWidth(float rowHeight, float remainingWidth);
}
