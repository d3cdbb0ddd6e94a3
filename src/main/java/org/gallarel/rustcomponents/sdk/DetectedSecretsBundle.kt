/*
 * Three constants, NONE, DATABASE and JSON, in declared order.
 */
package org.gallarel.rustcomponents.sdk

enum class DetectedSecretsBundle {
    NONE,
    DATABASE,
    JSON;

    companion object
}
