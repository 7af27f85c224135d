package com.geetest.sdk.Bind;

import org.json.JSONObject;

/**
 * Callback base class with no-op defaults, so subclasses override only the hooks they need.
 * gt3SetIsCustom() returns false unless overridden.
 */
public abstract class GT3GeetestBindListener {
    public void gt3DialogOnError(String error) {
    }
    public void gt3GetDialogResult(boolean succeed, String msg) {
    }
    public void gt3DialogSuccessResult(String result) {
    }

    public boolean gt3SetIsCustom() {
        return false;
    }

    public void gt3FirstResult(JSONObject data) {
    }
    public void gt3GeetestStatisticsJson(JSONObject data) {
    }
}
