/*
 * Exception type for arguments that must not be null.
 */
package app.selectors

class NonNullArgumentException(message: String) : IllegalArgumentException(message)
