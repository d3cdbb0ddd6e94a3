package app.dalbera.model;

import chat.bipe.core.ListType;
import chat.bipe.core.VerifiedList;

import app.dalbera.ui.Constants;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;

import kotlinx.serialization.KSerializer;

/**
 * Static helpers that check a signed badge payload and load the issuer keys used to verify it.
 */
public final class BipeVerifier {
    /**
     * Maps a code string to its PixCode2 entry. A value with no matching entry, including null,
     * becomes MALFORMED.
     */
    public static BadgeResult.InvalidState lookupCode(String str) {
        PixCode2 match = null;
        for (Object entry : PixCode2.entries) {
            if (((PixCode2) entry).value.equals(str)) {
                match = (PixCode2) entry;
                break;
            }
        }
        return new BadgeResult.InvalidState(match == null ? PixCode2.MALFORMED : match);
    }

    /**
     * Decodes the envelope in str and returns Valid only when every rule for the payload's kind
     * passes. Any other outcome is MALFORMED.
     */
    public static BadgeResult verifySignedPayload(String str, String str2) {
        Object decoded;
        try {
            xf.c_2 json = BadgeVerifier.json;
            byte[] payloadBytes = nb.a_2.F(((BadgeEnvelope) json.b(str, (KSerializer) BadgeEnvelope.Companion.serializer())).payload);
            // Fails the parse, so an undecodable payload counts as malformed rather than passing
            // through as null.
            if (payloadBytes == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            kotlinx.serialization.json.c_2 payloadObject = xf.j_2.g(json.d(ff.w_2.V(payloadBytes)));
            decoded = BadgePayload.copyWith((BadgePayload) json.a((KSerializer) BadgePayload.Companion.serializer(), payloadObject), str2);
        } catch (CancellationException e) {
            throw e;
        } catch (Exception e) {
            decoded = kotlin.ResultKt.createFailure(e);
        }

        BadgePayload payload = decoded instanceof kotlin.Result.Failure ? null : (BadgePayload) decoded;
        BadgePayload accepted = null;
        if (payload != null) {
            String title = payload.title;
            String displayName = payload.displayName;
            String taxId = payload.taxId;
            BadgeKind kind = payload.kind;
            String issuer = payload.issuer;
            // The issuer must be present and non-empty for any kind.
            if (issuer != null && issuer.length() != 0) {
                // Both timestamps must lie within the supported range.
                cf.f_2 range = ValidationPatterns.validTimestampRange;
                long first = range.M;
                long last = range.N;
                long issuedAt = payload.issuedAt;
                // Both bounds are inclusive, and issuedAt and expiresAt are each checked against
                // the same range.
                if (first <= issuedAt && issuedAt <= last) {
                    long expiresAt = payload.expiresAt;
                    if (first <= expiresAt && expiresAt <= last) {
                        // Each kind requires its own set of fields.
                        switch (kind.ordinal()) {
                            case 0:
                            case 1:
                                accepted = payload;
                                break;
                            case 2:
                                // taxId must match cpfPattern, and a document must be present.
                                if (taxId != null && ValidationPatterns.cpfPattern.c(taxId) && payload.document() != null) {
                                    accepted = payload;
                                }
                                break;
                            case 3:
                                // Also needs a non-empty title, a registration, and monthYear as
                                // four digits, a dash and a month from 01 to 12.
                                if (taxId != null && ValidationPatterns.cpfPattern.c(taxId) && title != null && title.length() != 0 && payload.registration != null) {
                                    String monthYear = payload.monthYear;
                                    if (monthYear != null && ValidationPatterns.monthYearPattern.c(monthYear)) {
                                        accepted = payload;
                                    }
                                }
                                break;
                            case 4:
                                if (taxId != null && ValidationPatterns.cpfPattern.c(taxId) && displayName.length() > 0) {
                                    String role = payload.role;
                                    if (role != null && role.length() != 0) {
                                        String office = payload.office;
                                        if (office != null && office.length() != 0) {
                                            String category = payload.category;
                                            // The category must be one of Constants.categories.
                                            // Free text is rejected.
                                            if (category != null && Constants.categories.contains(category)) {
                                                accepted = payload;
                                            }
                                        }
                                    }
                                }
                                break;
                            case 5:
                            case 6:
                                if (displayName.length() > 0) {
                                    String handle = payload.handle;
                                    if (handle != null && handle.length() != 0) {
                                        String countryCode = payload.countryCode;
                                        if (countryCode != null && ValidationPatterns.countryCodePattern.c(countryCode)) {
                                            String domain = payload.domain;
                                            if (domain != null && ValidationPatterns.emailDomainPattern.c(domain)) {
                                                BadgeKind person = BadgeKind.PERSON;
                                                // Every kind except PERSON needs a description of 1
                                                // to 128 characters. Breaking out leaves accepted
                                                // null.
                                                if (kind != person) {
                                                    String description = payload.description;
                                                    if (description == null) {
                                                        break;
                                                    }
                                                    int length = description.length();
                                                    if (1 > length || length >= 129) {
                                                        break;
                                                    }
                                                }
                                                // PERSON ignores the title. Other kinds may omit it
                                                // but may not send it empty.
                                                if (kind == person || title == null || title.length() > 0) {
                                                    accepted = payload;
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                            default:
                                throw new b4.e_2();
                        }
                    }
                }
            }
            if (accepted != null) {
                return new BadgeResult.Valid(accepted);
            }
        }
        return new BadgeResult.InvalidState(PixCode2.MALFORMED);
    }

    /**
     * Uses the stored ISSUERS list when it has payload JSON. Otherwise it builds a key map from
     * Constants.issuerKeys.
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
        // LinkedHashMap keeps the kids in the order Constants lists them.
        LinkedHashMap linkedHashMap = new LinkedHashMap(ke.y_2.w(issuerKeys.size()));
        for (Map.Entry<String, String> entry2 : issuerKeys.entrySet()) {
            String key = entry2.getKey();
            String key2 = entry2.getKey();
            byte[] array = nb.a_2.F(entry2.getValue());
            // An undecodable key throws with its kid instead of being skipped.
            if (array == null) {
                throw new IllegalArgumentException(("invalid public key for kid " + key2).toString());
            }
            linkedHashMap.put(key, array);
        }
        // Every decoded key must be exactly 32 bytes long.
        for (Object item : linkedHashMap.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            String key = (String) entry.getKey();
            // Any key whose length is not 32 bytes aborts the whole load.
            if (((byte[]) entry.getValue()).length != 32) {
                throw new IllegalArgumentException(("invalid public key for kid " + key).toString());
            }
        }
        return new BadgeVerifier(new IssuerKeyMap(linkedHashMap));
    }
}
