/*
 * Immutable holder of two strings and a one-argument function, with equality over all three fields
 * in the order you, voice, kindLabel.
 */
package app.timeline;

import kotlin.jvm.functions.Function1;
import app.compose.CommonHelpers;
import app.text.KeyBuilder;

/** Holder of the "you" and "voice" strings and a kind label. */
public final class BannerLabels {
  public final String you;
  public final String voice;
  public final Function1 kindLabel;

  public BannerLabels(String you, String voice, Function1 kindLabel) {
    this.you = you;
    this.voice = voice;
    this.kindLabel = kindLabel;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof BannerLabels)) return false;
    BannerLabels b = (BannerLabels) o;
    // A null field throws NullPointerException here and in hashCode, since each is dereferenced
    // without a check; kindLabel compares by the function's own equals.
    return you.equals(b.you) && voice.equals(b.voice) && kindLabel.equals(b.kindLabel);
  }

  @Override
  public int hashCode() {
    return kindLabel.hashCode()
        + CommonHelpers.hashWithString(you.hashCode() * 31, 31, voice);
  }

  @Override
  public String toString() {
    // The text starts with Strings( rather than the class name.
    return KeyBuilder.startBuilder("Strings(you=", you, ", voice=", voice, ", kindLabel=")
        .append(kindLabel)
        .append(")")
        .toString();
  }
}
