/*
 * Mutable record holding two String fields, oldKey and newKey.
 */
package org.gallarel.rustcomponents.sdk

data class DuplicateOneTimeKeyErrorMessage (
    var `oldKey`: String,
    var `newKey`: String
) {
    companion object
}
