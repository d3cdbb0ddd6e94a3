/*
 * Badge source carrying the raw issuer list JSON read from the stored list.
 */
package app.dalbera.model;

public final class PayloadSource implements BadgeSource {
    public final String payloadJson;

    public PayloadSource(String payloadJson) {
        this.payloadJson = payloadJson;
    }
}
