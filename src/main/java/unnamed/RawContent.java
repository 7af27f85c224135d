package unnamed;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONObject;

/**
 * The content of an answer that carries no typed payload: the JSON object as the server sent it.
 */
public final class RawContent implements JSONDeserializable {

    private static final long serialVersionUID = 1L;

    private transient JSONObject json;

    @Override
    public void deserialize(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}
