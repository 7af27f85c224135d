/*
 * Gson-backed Serializer that turns Body objects into JSON text and JSON objects back into Body
 * instances. serialize writes through a JsonWriter set up as Gson.toJson does: lenient during the
 * write, using this Gson's html-safe and serialize-nulls settings, with the writer's own flags
 * restored afterwards. A null body becomes the JSON literal null. deserialize converts the
 * JSONObject to its string form and lets Gson parse it reflectively into the requested class.
 */
package com.solmero.android.drsocket.socket.a;

import com.solmero.android.drsocket.socket.packet.Body;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.internal.bind.TreeTypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

@SuppressWarnings("rawtypes")
public final class GsonSerializer implements Serializer {

    /**
     * Built once per instance and reused for every call.
     */
    private Gson gson;

    public GsonSerializer() {
        GsonBuilder builder = new GsonBuilder();
        // The builder keeps its defaults, so create() registers no date adapters.
        gson = builder.create();
    }

    @Override
    @SuppressWarnings("unchecked")
    public final String serialize(Body jsonObject) {
        Gson gson = this.gson;
        // A null body is written as JsonNull, giving the text null, as Gson.toJson does for a null
        // value.
        if (jsonObject == null) {
            JsonNull jsonNull = JsonNull.INSTANCE;
            StringWriter writer = new StringWriter();
            try {
                JsonWriter jsonWriter = gson.newJsonWriter((Writer) writer);
                boolean oldLenient = jsonWriter.isLenient();
                // Lenient mode lets the writer accept any top-level value, including a bare null.
                jsonWriter.setLenient(true);
                boolean oldHtmlSafe = jsonWriter.isHtmlSafe();
                jsonWriter.setHtmlSafe(gson.htmlSafe());
                boolean oldSerializeNulls = jsonWriter.getSerializeNulls();
                jsonWriter.setSerializeNulls(gson.serializeNulls());
                try {
                    Streams.write(jsonNull, jsonWriter);
                } catch (IOException err) {
                    throw new JsonIOException(err);
                } finally {
                    // Done in finally so the flags are put back even when the write throws.
                    jsonWriter.setLenient(oldLenient);
                    jsonWriter.setHtmlSafe(oldHtmlSafe);
                    jsonWriter.setSerializeNulls(oldSerializeNulls);
                }
            } catch (IOException err) {
                throw new JsonIOException(err);
            }
            return writer.toString();
        }
        // The runtime class, not the declared Body type, picks the adapter, so subclass fields are
        // written; for example, a subclass with int id = 5 and a null name gives {"id":5}, since
        // the default Gson leaves out null fields.
        Class bodyClass = jsonObject.getClass();
        StringWriter writer = new StringWriter();
        try {
            JsonWriter jsonWriter = gson.newJsonWriter((Writer) writer);
            TypeAdapter adapter = gson.getAdapter(TypeToken.get((Type) bodyClass));
            boolean oldLenient = jsonWriter.isLenient();
            jsonWriter.setLenient(true);
            boolean oldHtmlSafe = jsonWriter.isHtmlSafe();
            jsonWriter.setHtmlSafe(gson.htmlSafe());
            boolean oldSerializeNulls = jsonWriter.getSerializeNulls();
            jsonWriter.setSerializeNulls(gson.serializeNulls());
            try {
                adapter.write(jsonWriter, jsonObject);
            } catch (IOException err) {
                throw new JsonIOException(err);
            } finally {
                jsonWriter.setLenient(oldLenient);
                jsonWriter.setHtmlSafe(oldHtmlSafe);
                jsonWriter.setSerializeNulls(oldSerializeNulls);
            }
        } catch (IOException err) {
            throw new JsonIOException(err);
        }
        return writer.toString();
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Body deserialize(Object data, Class objectClass) {
        // data must be a JSONObject: another type throws ClassCastException, and null throws
        // NullPointerException at toString().
        JSONObject json = (JSONObject) data;
        // Round-trips through text: JSONObject.toString() yields JSON that Gson maps field by
        // field onto a new objectClass instance.
        return (Body) gson.fromJson(json.toString(), objectClass);
    }
}
