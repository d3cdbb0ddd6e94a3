/*
 * Wraps a single Draft, and two Show values are equal when their drafts are equal.
 */
package app.rooms

data class Show(val draft: Draft)
