package chat.bipe.core

/** One operator on an operator list. */
data class ListedOperator(
    var serverName: String,
    var name: String,
    var state: OperatorState,
    var joined: String,
    var removed: String?,
    var signingKeys: List<ListKey>,
    var accountApi: String?,
    var pushEgress: List<String>,
    var signup: OperatorSignup?,
    /** Report-receiver keys of this operator. */
    var reportKeys: List<ListKey>,
) {
    /**
     * removed, accountApi and signup may be null; the list fields never are.
     */
    companion object {}
}
