/*
 * Pairs a MatrixId with a list of via strings; both fields can be reassigned.
 */
package org.gallarel.rustcomponents.sdk

data class MatrixEntity (
    var `id`: MatrixId, 
    var `via`: List<kotlin.String>, 
) {
    public companion object
}
