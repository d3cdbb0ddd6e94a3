/*
 * Holds one mutable approvalUrl string for a cross-signing reset.
 */
package org.gallarel.rustcomponents.sdk

data class OAuthCrossSigningResetInfo (
    var `approvalUrl`: String
) {
    companion object
}
