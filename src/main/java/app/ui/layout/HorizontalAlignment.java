/*
 * Two shared Aligner values, Center and Start, that differ only in type; type selects both the
 * offset formula and the name.
 */
package app.ui.layout;

public final class HorizontalAlignment implements app.ui.layout.Aligner {
    public static final app.ui.layout.HorizontalAlignment CENTER;
    public static final app.ui.layout.HorizontalAlignment START;
    // 0 centres the item, any other value places it at the start
    public final int type;

    static {
        CENTER = new app.ui.layout.HorizontalAlignment(0);
        START = new app.ui.layout.HorizontalAlignment(1);
    }

    public HorizontalAlignment(int type) {
        super();
        this.type = type;
    }

    /**
     * Parameters are named differently from Aligner's but match by position. In the centre case,
     * space 100, max 20, baseline 10 and from 10 give (100 - 10 - 10) / 2 - 20 / 2 = 30. Int
     * division truncates, so space 101 with the rest 0 gives 50.
     */
    @Override
    public final int align(int space, int max, int baseline, int from) {
        switch (this.type) {
            case 0:
                return (space - baseline - from) / 2 - (max / 2);
            default:
                return 0;
        }
    }

    @Override
    public final String toString() {
        switch (this.type) {
            case 0:
                return "Center";
            default:
                return "Start";
        }
    }
}
