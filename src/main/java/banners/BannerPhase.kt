package banners

/** Where the remote banner stands (hidden, an update to take, a notice): the core's rule's answer. */
typealias BannerPhase = chat.bipe.core.RemoteBannerState
