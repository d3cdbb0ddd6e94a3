/*
 * Pairs a list's type, unsigned version, and Long issued and expires values with its stored form,
 * nullable operators and raw payload JSON.
 */
package chat.bipe.core

/**
 * Parsed and verified list bundle.
 */
public data class VerifiedList(
    var listType: ListType,
    var version: ULong,
    var issued: Long,
    var expires: Long,
    var stored: StoredList,
    var operators: OperatorList?,
    var payloadJson: String,
) {
    companion object
}
