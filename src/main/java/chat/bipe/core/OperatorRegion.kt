/*
 * Holds one operator region's id, name, core API string and floor, all mutable.
 */
package chat.bipe.core

data class OperatorRegion (
    var id: kotlin.String, 
    var name: kotlin.String, 
    var coreApi: kotlin.String, 
    var floor: OperatorRegionFloor
) {
    companion object
}
