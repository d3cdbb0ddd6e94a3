/*
 * Pairs SDK message content with its text; neither field is checked for null.
 */
package app.timeline;

import org.gallarel.rustcomponents.sdk.MessageContent;

public final class PendingMessage {
  public final MessageContent content;
  public final String text;

  public PendingMessage(MessageContent content, String text) {
    this.content = content;
    this.text = text;
  }
}
