/*
 * Checks decoded badge payloads and builds the issuer key source. verifySignedPayload unwraps a
 * JSON envelope whose payload field holds base64-encoded JSON. It decodes that into a BadgePayload
 * tagged with the issuer name, and accepts it only when the issuer, the timestamps and the fields
 * its AccountType requires pass the ValidationPatterns rules. It returns Valid, or an InvalidState
 * holding MALFORMED. lookupCode maps a code string to a PixCode2 entry. loadIssuers prefers the
 * stored issuer list and otherwise decodes the built-in keys into an IssuerKeyMap.
 */
package app.dalbera.model;

import chat.bipe.core.ListType;
import chat.bipe.core.VerifiedList;

import app.dalbera.ui.Constants;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;

import kotlinx.serialization.KSerializer;

public final class BipeVerifier {
    /**
     * A linear scan compares each PixCode2 value with str exactly and the first match wins. An
     * unknown str falls back to MALFORMED, so the result is always an InvalidState.
     */
    public static InvalidState lookupCode(String str) {
        PixCode2 match = null;
        for (Object entry : PixCode2.getEntries()) {
            if (((PixCode2) entry).value.equals(str)) {
                match = (PixCode2) entry;
                break;
            }
        }
        return new InvalidState(match == null ? PixCode2.MALFORMED : match);
    }

    /**
     * str is the envelope JSON and str2 the issuer name copied onto the decoded payload; an error
     * while decoding yields MALFORMED instead of propagating.
     */
    public static BadgeResult verifySignedPayload(String str, String str2) {
        Object decoded;
        try {
            kotlinx.serialization.json.Json json = BadgeVerifier.Companion.getJson();
            okio.ByteString payloadString = okio.ByteString.decodeBase64(((BadgeEnvelope) json.decodeFromString((KSerializer) BadgeEnvelope.Companion.serializer(), str)).getPayload());
            byte[] payloadBytes = payloadString == null ? null : payloadString.toByteArray();
            // A payload field that is not valid base64 decodes to null, and is turned into an
            // exception so it joins the same failure path as bad JSON.
            if (payloadBytes == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            // The decoded bytes are read as text and must parse to a JSON object; a JSON array or
            // primitive makes getJsonObject throw, which also lands in the catch.
            kotlinx.serialization.json.JsonObject payloadObject = kotlinx.serialization.json.JsonElementKt.getJsonObject(json.parseToJsonElement(kotlin.text.StringsKt.decodeToString(payloadBytes)));
            decoded = ((BadgePayload) json.decodeFromJsonElement((KSerializer) BadgePayload.Companion.serializer(), payloadObject)).withIssuerName(str2);
        } catch (CancellationException e) {
            throw e;
        } catch (Exception e) {
            // Other errors are wrapped as a kotlin Result failure, which the next step maps to a
            // null payload.
            decoded = kotlin.ResultKt.createFailure(e);
        }

        BadgePayload payload = decoded instanceof kotlin.Result.Failure ? null : (BadgePayload) decoded;
        BadgePayload accepted = null;
        if (payload != null) {
            String title = payload.getLegalName();
            String displayName = payload.getName();
            String taxId = payload.getCnpj();
            AccountType kind = payload.getLvl();
            String issuer = payload.getIssuer();
            // An empty or missing issuer skips every further check, and the method falls through
            // to MALFORMED.
            if (issuer != null && issuer.length() != 0) {
                // Both timestamps must lie within the supported range.
                kotlin.ranges.LongRange range = ValidationPatterns.validTimestampRange;
                long first = range.getFirst();
                long last = range.getLast();
                long issuedAt = payload.getIat();
                // Bounds are inclusive, and the range starts at 0, so an iat of 0 passes while -1
                // is rejected; exp is checked the same way.
                if (first <= issuedAt && issuedAt <= last) {
                    long expiresAt = payload.getExp();
                    if (first <= expiresAt && expiresAt <= last) {
                        // Each kind requires its own set of fields.
                        switch (kind.ordinal()) {
                            // Ordinals 0 and 1 need no fields beyond the issuer and timestamp
                            // checks.
                            case 0:
                            case 1:
                                accepted = payload;
                                break;
                            case 2:
                                // taxId must fully match cpfPattern, and a domains value must be
                                // present.
                                if (taxId != null && ValidationPatterns.cpfPattern.matches(taxId) && payload.getDomains() != null) {
                                    accepted = payload;
                                }
                                break;
                            case 3:
                                // Besides taxId, this kind needs a non-empty legal name, a method,
                                // and a checked month of four digits, a dash and a month from 01
                                // to 12; a month of 00 or 13 fails.
                                if (taxId != null && ValidationPatterns.cpfPattern.matches(taxId) && title != null && title.length() != 0 && payload.getMethod() != null) {
                                    String monthYear = payload.getCheckedMonth();
                                    if (monthYear != null && ValidationPatterns.monthYearPattern.matches(monthYear)) {
                                        accepted = payload;
                                    }
                                }
                                break;
                            case 4:
                                // This kind needs a valid taxId, a non-empty name, mark and brand,
                                // and a label found in Constants.categories.
                                if (taxId != null && ValidationPatterns.cpfPattern.matches(taxId) && displayName.length() > 0) {
                                    String role = payload.getMark();
                                    if (role != null && role.length() != 0) {
                                        String office = payload.getBrand();
                                        if (office != null && office.length() != 0) {
                                            String category = payload.getLabel();
                                            if (category != null && Constants.categories.contains(category)) {
                                                accepted = payload;
                                            }
                                        }
                                    }
                                }
                                break;
                            case 5:
                            case 6:
                                // Ordinals 5 and 6 share these checks: a non-empty name and
                                // assurance, a two-letter uppercase country, and a scheme matching
                                // emailDomainPattern.
                                if (displayName.length() > 0) {
                                    String handle = payload.getAssurance();
                                    if (handle != null && handle.length() != 0) {
                                        String countryCode = payload.getCountry();
                                        if (countryCode != null && ValidationPatterns.countryCodePattern.matches(countryCode)) {
                                            String domain = payload.getScheme();
                                            if (domain != null && ValidationPatterns.emailDomainPattern.matches(domain)) {
                                                AccountType person = AccountType.PERSON;
                                                // Only non-PERSON kinds need an orgId of 1 to 128
                                                // characters; a length of 128 passes, while 0 or 129
                                                // breaks out with accepted still null.
                                                if (kind != person) {
                                                    String description = payload.getOrgId();
                                                    if (description == null) {
                                                        break;
                                                    }
                                                    int length = description.length();
                                                    if (1 > length || length >= 129) {
                                                        break;
                                                    }
                                                }
                                                // A PERSON is accepted here whatever its title;
                                                // other kinds accept a missing title but reject an
                                                // empty one.
                                                if (kind == person || title == null || title.length() > 0) {
                                                    accepted = payload;
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                            default:
                                // Reached for any ordinal above 6, which no branch handles.
                                throw new kotlin.NoWhenBranchMatchedException();
                        }
                    }
                }
            }
            if (accepted != null) {
                return new Valid(accepted);
            }
        }
        return new InvalidState(PixCode2.MALFORMED);
    }

    /**
     * The stored ISSUERS list wins when it carries payload JSON. Otherwise the built-in keys are
     * decoded into a LinkedHashMap keyed by kid, which keeps their order.
     */
    public static BadgeVerifier loadIssuers() {
        VerifiedList issuersList = BipeListStore.Companion.getInstance().getList(ListType.ISSUERS);
        if (issuersList != null) {
            String payloadJson = issuersList.getPayloadJson();
            if (payloadJson != null) {
                return new BadgeVerifier(new PayloadSource(payloadJson));
            }
        }
        // Fall back to the built-in issuer keys.
        Map<String, String> issuerKeys = Constants.issuerKeys;
        LinkedHashMap linkedHashMap = new LinkedHashMap(kotlin.collections.MapsKt.mapCapacity(issuerKeys.size()));
        for (Map.Entry<String, String> entry2 : issuerKeys.entrySet()) {
            String key = entry2.getKey();
            String key2 = entry2.getKey();
            okio.ByteString decodedKey = okio.ByteString.decodeBase64(entry2.getValue());
            byte[] array = decodedKey == null ? null : decodedKey.toByteArray();
            // A value that is not valid base64 fails at once with the kid in the message, before
            // any length check runs.
            if (array == null) {
                throw new IllegalArgumentException(("invalid public key for kid " + key2).toString());
            }
            linkedHashMap.put(key, array);
        }
        // Every decoded key must be exactly 32 bytes long.
        for (Object item : linkedHashMap.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            String key = (String) entry.getKey();
            if (((byte[]) entry.getValue()).length != 32) {
                throw new IllegalArgumentException(("invalid public key for kid " + key).toString());
            }
        }
        // The map is returned only after every entry has passed both checks; one bad key aborts
        // the whole load.
        return new BadgeVerifier(new IssuerKeyMap(linkedHashMap));
    }
}
