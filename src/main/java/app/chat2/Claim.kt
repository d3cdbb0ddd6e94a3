/*
 * Wraps a loaded business claim as one ClaimState value.
 */
package app.chat2

import app.api.model.BusinessClaim

data class Claim(val claim: BusinessClaim) : ClaimState
