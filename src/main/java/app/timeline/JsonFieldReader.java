/*
 * Reads a string-typed field from a kotlinx.serialization JsonObject, and keeps a fixed list of
 * two delivery event-type strings.
 */
package app.timeline;

import java.util.List;

import kotlinx.serialization.internal.InlineClassDescriptor;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

public abstract class JsonFieldReader {
    public static final List deliveryEventTypes = kotlin.collections.CollectionsKt.listOf(new String[]{"org.gallarel.msc3819.send.to_device:chat.bipe.delivered", "org.gallarel.msc3819.receive.to_device:chat.bipe.delivered"});

    /**
     * Returns null when the key is absent, when the element is not a JsonPrimitive, or when the
     * primitive is not a string. For example, {"n": 5} gives null for "n", while {"n": "5"} gives
     * "5". The key comes first and the object second.
     */
    public static String getStringField(String str, JsonObject jsonObject) {
        JsonElement jsonElement = (JsonElement) jsonObject.get(str);
        JsonPrimitive jsonPrimitive = jsonElement instanceof JsonPrimitive ? (JsonPrimitive) jsonElement : null;
        if (jsonPrimitive != null) {
            JsonPrimitive jsonPrimitive2 = jsonPrimitive.isString() ? jsonPrimitive : null;
            if (jsonPrimitive2 != null) {
                InlineClassDescriptor literalDescriptor = (InlineClassDescriptor) kotlinx.serialization.json.JsonElementKt.getJsonUnquotedLiteralDescriptor();
                if (jsonPrimitive2 instanceof JsonNull) {
                    return null;
                }
                return jsonPrimitive2.getContent();
            }
        }
        return null;
    }
}
