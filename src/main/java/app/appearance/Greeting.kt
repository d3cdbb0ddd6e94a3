/*
 * Pairs a user id with an optional handle, which may be null.
 */
package app.appearance

data class Greeting(val userId: String, val handle: String?)
