/*
 * Mutable builder whose public fields are set one by one; build then passes them all, in
 * constructor order, to a new b_2.
 */
package app.text;

import android.graphics.Bitmap;
import android.text.Layout;

import app.text.b_2;

public final class CueBuilder {
    public Bitmap bitmap;
    public final int backgroundColor;
    public float bitmapHeight;
    public float line;
    public int lineAnchor;
    public int lineType;
    public float position;
    public int positionAnchor;
    public float size;
    public int textSize;
    public final float verticalTextSize;
    public Layout.Alignment windowPosition;
    public float windowColor;
    public CharSequence text;
    public Layout.Alignment textAlignment;
    public int windowAlignment;

    /**
     * Most numeric fields start at -Float.MAX_VALUE or Integer.MIN_VALUE, so a field never set
     * stays distinct from ordinary values. windowColor is never assigned and stays 0.0f.
     */
    public CueBuilder() {
        super();
        this.text = null;
        this.bitmap = null;
        this.textAlignment = null;
        this.windowPosition = null;
        this.line = -3.4028235E38F;
        this.lineType = Integer.MIN_VALUE;
        this.lineAnchor = Integer.MIN_VALUE;
        this.position = -3.4028235E38F;
        this.positionAnchor = Integer.MIN_VALUE;
        this.textSize = Integer.MIN_VALUE;
        this.size = -3.4028235E38F;
        this.bitmapHeight = -3.4028235E38F;
        // verticalTextSize and backgroundColor are final, so every object this builder makes gets
        // -Float.MAX_VALUE and -16777216 for them.
        this.verticalTextSize = -3.4028235E38F;
        this.backgroundColor = -16777216;
        this.windowAlignment = Integer.MIN_VALUE;
    }

    public final b_2 build() {
        // Arguments are positional, so their order must match b_2's parameters. The last one is
        // always 0.
        b_2 result = new b_2(this.text, this.textAlignment, this.windowPosition, this.bitmap, this.line, this.lineType, this.lineAnchor,
                this.position, this.positionAnchor, this.textSize, this.size, this.bitmapHeight, this.verticalTextSize, this.backgroundColor,
                this.windowAlignment, this.windowColor, 0);
        return result;
    }
}
