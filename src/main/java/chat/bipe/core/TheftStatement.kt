/*
 * Holds a sub string plus three Long fields: stolenAt, iat and exp.
 */
package chat.bipe.core

data class TheftStatement (
    var `sub`: kotlin.String, 
    var `stolenAt`: kotlin.Long, 
    var `iat`: kotlin.Long, 
    var `exp`: kotlin.Long) {
    companion object
}
