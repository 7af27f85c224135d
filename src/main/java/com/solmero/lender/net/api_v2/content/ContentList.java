/*
 * Abstract base for responses shaped as an object with a list under one key. Each subclass's
 * constructor passes that key and the element class to the protected constructor. The list starts
 * empty rather than null.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.JSONDeserializable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 有些api返回{"list":[{},{},...]}的对象
 */
public abstract class ContentList<T extends ContentList> implements JSONDeserializable {
    
    private static final long serialVersionUID = 1L;

    private List<T> list = new ArrayList<T>();
    private String key;
    private Class<T> clazz;

    protected ContentList(String key, Class<T> clazz) {
        this.key = key;
        this.clazz = clazz;
    }

    @Override
    public void deserialize(JSONObject data) throws JSONException {
    }
}
