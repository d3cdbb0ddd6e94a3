/*
 * Provides one shared instance; the private constructor prevents creating any other.
 */
package chat.bipe.core;

public final class UniffiWithHandle {
    public static final UniffiWithHandle INSTANCE = new UniffiWithHandle();

    private UniffiWithHandle() {}
}
