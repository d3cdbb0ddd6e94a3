/*
 * The two floor values an OperatorRegion can carry: E2EE or NO_E2EE.
 */
package chat.bipe.core

enum class OperatorRegionFloor {
    E2EE,
    NO_E2EE;
    companion object
}
