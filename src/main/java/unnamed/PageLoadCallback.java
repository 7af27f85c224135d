package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base of the older list screens' page callbacks: reads the rows and the total of a successful
 * answer and hands them to the screen with the page and the tag that load was made for, and with
 * whether more rows may follow (the screen also weighs the total).
 */
public abstract class PageLoadCallback<C extends JSONDeserializable> implements ResponseCallback<C> {

    protected final int page;
    protected final long tag;

    protected PageLoadCallback(int page, long tag) {
        this.page = page;
        this.tag = tag;
    }

    @Override
    public void onResponse(APIResponse<C> response) {
        C content = response.getData();
        List<?> rows = content == null ? null : rows(content);
        if (rows == null) {
            rows = Collections.emptyList();
        }
        long total = content == null ? 0 : total(content);
        deliver(total, rows, page, tag, !rows.isEmpty());
    }

    /** The rows of one page. */
    protected abstract List<?> rows(C content);

    /** The number of rows on the server, over all pages. */
    protected abstract long total(C content);

    protected abstract void deliver(long total, List rows, int page, long tag, boolean hasMore);

    /**
     * The objects of an answer's array field, each filled from its JSON; an entry that cannot be
     * read is left out.
     */
    public static <T extends JSONDeserializable> List<T> readList(JSONObject content, String key, Class<T> type) {
        List<T> list = new ArrayList<>();
        JSONArray array = content == null ? null : content.optJSONArray(key);
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }
            try {
                T item = type.newInstance();
                item.deserialize(json);
                list.add(item);
            } catch (InstantiationException | IllegalAccessException | JSONException e) {
                Logger.log(e);
            }
        }
        return list;
    }
}
