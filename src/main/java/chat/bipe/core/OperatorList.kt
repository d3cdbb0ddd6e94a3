/*
 * Mutable record holding one region, a list of regions, appeal keys and ListedOperator entries.
 */
package chat.bipe.core

data class OperatorList(
    var region: OperatorRegion,
    var regions: List<OperatorRegion>,
    var appealKeys: List<ListKey>,
    var operators: List<ListedOperator>,
) {
    companion object {}
}
