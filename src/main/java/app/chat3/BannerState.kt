/*
 * Immutable pairing of an optional remote banner with its phase, with a shorter string form.
 */
package app.chat3

import t9.BipeRemoteBanner
import banners.BannerPhase

data class BannerState(
    val banner: BipeRemoteBanner?,
    val state: BannerPhase,
) {
    override fun toString(): String = "State(banner=$banner, state=$state)"
}
