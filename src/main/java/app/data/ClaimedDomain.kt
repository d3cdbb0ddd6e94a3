package app.data

import app.api.model.BipeBusinessClaim
import app.api.model.BipeBusinessDomain

// The business claim and its domains under the names that the claim's domains section (poll/ScreenContentLambda tag 12) reads.

typealias DomainClaims = BipeBusinessClaim

typealias ClaimedDomain = BipeBusinessDomain

/** The domain's host name. */
val ClaimedDomain.name: String get() = domain
