/*
 * Pairs a KeyStatus value with an Int.
 */
package app.chat2

data class Notice(val part: KeyStatus, val text: Int)
