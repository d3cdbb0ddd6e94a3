package app.agenda

import app.api.model.AccountApi
import app.api.model.BipeBusinessClaim
import app.api.model.BipeCnpjRegistryRecord
import app.api.model.BipeGrantedBrandMark
import app.api.model.BipeGrantedBrandMarks
import app.api.model.HeldBrandMarks

/*
 * The names that loadVerifiedBusinesses (VerifiedBusinessLoader.kt) reads, over the account server's
 * brand-mark calls and the business claim.
 */

/** The verified businesses (brands) whose marks the caller carries, by name. */
suspend fun AccountApi.businesses(token: String): List<String> =
    executeRequest("GET", listOf("v1", "me", "brand-marks", "held"), null, token, HeldBrandMarks.serializer()).marks.map { it.brandName }

/** The brand's open mark invites and the marks it granted. */
suspend fun AccountApi.grantedBrandMarks(token: String): BipeGrantedBrandMarks =
    executeRequest("GET", listOf("v1", "me", "brand-marks", "granted"), null, token, BipeGrantedBrandMarks.serializer())

suspend fun AccountApi.businessClaim(token: String): BipeBusinessClaim? = getBusiness(token)

/** The claim's registry record: active, under its trade ("client") and legal names. */
val BipeBusinessClaim.businessMarks: BipeCnpjRegistryRecord? get() = registry
val BipeCnpjRegistryRecord.updatedAt: Boolean get() = active
val BipeCnpjRegistryRecord.client: String? get() = tradeName
val BipeCnpjRegistryRecord.legal: String get() = legalName

/** The marks a brand granted, each to its reseller's account. */
val BipeGrantedBrandMarks.brands: List<BipeGrantedBrandMark> get() = marks
val BipeGrantedBrandMark.accountUid: String get() = reseller
