/*
 * Turns the error payload buffer of a failed native call into an E value.
 */
package chat.bipe.core;

public interface UniffiRustCallStatusErrorHandler<E> {
    E lift(RustBuffer.ByValue errorBuf);
}
