/*
 * Pairs an id with a regular expression stored as a String.
 */
package app.dalbera.ui

data class ScamPattern(
    val id: String,
    val regex: String,
)
