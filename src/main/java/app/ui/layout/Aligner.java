/*
 * Maps four int inputs, among them the available space, to one int offset.
 */
package app.ui.layout;

public interface Aligner {
    int align(int available, int offset, int inward, int outward);
}
