/*
 * Interface for a homeserver's login details: its URL, and whether it supports password login and
 * OIDC login.
 */
package org.gallarel.rustcomponents.sdk

interface HomeserverLoginDetailsInterface {
    fun `url`(): String

    fun `supportsPasswordLogin`(): Boolean

    fun `supportsOidcLogin`(): Boolean

    companion object
}
