/*
 * Describes one bookable service as an immutable value made of an id, a string-table key for its
 * name, its length in minutes and the minutes kept free after it. Equality, hashing and the text
 * form all draw on every field.
 */
package app.dalbera.ui;

import app.compose.CommonHelpers;
import app.text.KeyBuilder;

/**
 * A bookable service in a template; `nameKey` is a string-table key.
 */
public final class AgendaTemplateService {

    public final String id;

    public final String nameKey;

    public final int durationMinutes;

    public final int bufferAfterMinutes;

    public AgendaTemplateService(String id, int durationMinutes, int bufferAfterMinutes, String nameKey) {
        this.id = id;
        this.nameKey = nameKey;
        this.durationMinutes = durationMinutes;
        this.bufferAfterMinutes = bufferAfterMinutes;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof AgendaTemplateService) {
            AgendaTemplateService o = (AgendaTemplateService) other;
            // All four fields must match. The two "haircut" services in the built-in templates
            // share an id and a name key, but their durations differ (30 and 45 minutes), so they
            // are not equal.
            return this.id.equals(o.id) && this.nameKey.equals(o.nameKey) && this.durationMinutes == o.durationMinutes && this.bufferAfterMinutes == o.bufferAfterMinutes;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return CommonHelpers.combineHash(0, CommonHelpers.combineHash(this.durationMinutes, CommonHelpers.hashWithString(this.id.hashCode() * 31, 31, this.nameKey), 31), 31) + Integer.hashCode(this.bufferAfterMinutes);
    }

    @Override
    public String toString() {
        // The text form always prints bufferBeforeMinutes=0, because the class has no
        // before-buffer field, and then prints the after-buffer from its field.
        return KeyBuilder.builderOf("BipeAgendaTemplateService(id=", this.id, ", nameKey=", this.nameKey, ", durationMinutes=").append(this.durationMinutes).append(", bufferBeforeMinutes=0, bufferAfterMinutes=").append(this.bufferAfterMinutes).append(")").toString();
    }
}
