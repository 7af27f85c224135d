package com.geetest.sdk.Bind;

import org.json.JSONObject;

/**
 * Callback base class with no-op defaults, so subclasses override only the hooks they need. a()
 * returns false unless overridden.
 */
public abstract class GT3GeetestBindListener {
    public void a(String gt) {
    }
    public void a(boolean succeed, String msg) {
    }
    public void b(String error) {
    }

    public boolean a() {
        return false;
    }

    public void a(JSONObject data) {
    }
    public void b(JSONObject data) {
    }
}
