/*
 * Holds a reader's user id and an optional display name.
 */
package app.timeline

data class AssistantReader(val userId: String, val name: String?)
