/*
 * Process-wide holder for a SharedPreferences handle and a shared event stream, plus a reader that
 * turns a stored JSON string into a map of string lists. prefs is static and starts null, so reads
 * return an empty map until some code assigns it.
 */
package app.timeline;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Result;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonPrimitive;

public final class PreferenceStore {
    public static SharedPreferences prefs;
    public static final PreferenceStore INSTANCE = new PreferenceStore();
    /**
     * No replay and 16 buffered slots; with SUSPEND overflow, emit waits once 16 events are
     * pending for a slow subscriber instead of dropping any.
     */
    public static final kotlinx.coroutines.flow.MutableSharedFlow mutableEvents = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 16, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
    /**
     * Read-only view of mutableEvents for subscribers, so emitting needs the mutable flow.
     */
    public static final kotlinx.coroutines.flow.SharedFlow events = kotlinx.coroutines.flow.FlowKt.asSharedFlow(PreferenceStore.mutableEvents);

    // Reads a JSON object of string arrays; yields an empty map when nothing is stored or parsing fails.
    public static Map readStringListMap(String s) {
        SharedPreferences sharedPreferences = prefs;
        Map mapE = kotlin.collections.MapsKt.emptyMap();
        Object objE = mapE;
        if (sharedPreferences != null) {
            String string = sharedPreferences.getString(s, null);
            if (string != null) {
                Object objCreateFailure;
                try {
                    // Throws when the text is not JSON or its top level is not an object; the
                    // catch turns that into a failure result.
                    Set<Map.Entry<String, JsonElement>> setEntrySet = kotlinx.serialization.json.JsonElementKt.getJsonObject(kotlinx.serialization.json.Json.Default.parseToJsonElement(string)).entrySet();
                    LinkedHashMap linkedHashMap = new LinkedHashMap(kotlin.collections.MapsKt.mapCapacity(setEntrySet.size()));
                    objCreateFailure = linkedHashMap;
                    for (Object obj : setEntrySet) {
                        Object key = ((Map.Entry) obj).getKey();
                        // A value that is not an array throws here too, so one bad entry empties
                        // the whole result: {"a":"x"} yields an empty map.
                        JsonArray jsonArray = kotlinx.serialization.json.JsonElementKt.getJsonArray((JsonElement) ((Map.Entry) obj).getValue());
                        ArrayList arrayList = new ArrayList();
                        for (JsonElement element : (List<JsonElement>) jsonArray) {
                            JsonPrimitive primitive;
                            if (element instanceof JsonPrimitive) {
                                primitive = (JsonPrimitive) element;
                            } else {
                                primitive = null;
                            }
                            String strA;
                            // Nested arrays or objects and JSON null are dropped, while numbers
                            // and booleans keep their text, so ["x",1,null,{}] becomes [x, 1].
                            if (primitive != null && !(primitive instanceof JsonNull)) {
                                strA = primitive.getContent();
                            } else {
                                strA = null;
                            }
                            if (strA != null) {
                                arrayList.add(strA);
                            }
                        }
                        // LinkedHashMap keeps the stored key order, and a key whose array has no
                        // kept elements still maps to an empty list.
                        linkedHashMap.put(key, arrayList);
                    }
                } catch (Throwable th) {
                    objCreateFailure = kotlin.ResultKt.createFailure(th);
                }
                if (!(objCreateFailure instanceof Result.Failure)) {
                    objE = objCreateFailure;
                }
                mapE = (Map) objE;
                objE = mapE;
            }
        }
        return mapE;
    }
}
