/*
 * Immutable value pairing a payload with product data, where the priority is always
 * BrushShaderProvider.DEFAULT rather than a stored field, so equality and hashing in practice
 * depend only on the two fields.
 */
package app.events;

import messaging.proto.ProtoMessage;

/**
 * Event with a payload, the default priority and product data.
 */
public final class Event {
  public final ProtoMessage payload;
  public final ComposeHelpers productData;

  /**
   * Neither argument is checked, yet equals and hashCode call methods on payload and productData,
   * so a null one throws NullPointerException there.
   */
  public Event(ProtoMessage payload, ComposeHelpers productData) {
    this.payload = payload;
    this.productData = productData;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if ((obj instanceof Event)
        && this.payload.equals(((Event) obj).payload)
        && BrushShaderProvider.DEFAULT.equals(BrushShaderProvider.DEFAULT)
        && this.productData.equals(((Event) obj).productData)) {
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    BrushShaderProvider brushShaderProvider = BrushShaderProvider.DEFAULT;
    return (((((1000003 * 1000003) ^ this.payload.hashCode()) * 1000003) ^ brushShaderProvider.hashCode())
            * 1000003)
        ^ this.productData.hashCode();
  }

  @Override
  public String toString() {
    // code is printed as the literal null and priority as DEFAULT, since neither is stored.
    return "Event{code=null, payload="
        + this.payload
        + ", priority="
        + BrushShaderProvider.DEFAULT
        + ", productData="
        + this.productData
        + "}";
  }
}
