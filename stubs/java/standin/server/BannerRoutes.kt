/*
 * Stand-in for the account server's banner of the moment (v1/banner), part of the app's own server,
 * which can't be had: the server gives the one banner that its operators post for the chat list,
 * or none. Here it is the banner last posted with [post] (none at first).
 */
package standin.server

import t9.bannerJson
import t9.BipeRemoteBanner

object BannerRoutes {
    @Volatile private var banner: BipeRemoteBanner? = null

    /** Posts [banner] as the one the server gives from now on (null takes it down). */
    fun post(banner: BipeRemoteBanner?) {
        this.banner = banner
    }

    fun current() = bannerJson(banner)
}
