/*
 * Marker value holding a customer list; data class equality compares that list.
 */
package app.agenda

internal data class CloseMessage(val customers: List<Any?>) : Marker
