/*
 * Copies the four string keys leftUp, leftDown, rightUp and rightDown from a JSON object into
 * fields of the same names, which the getters return unchanged.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonHelper;

public final class GetInstallmentsDetailsContentDetails implements JSONDeserializable {

    private static final long serialVersionUID = 1L;

    private String leftUp;
    private String leftDown;
    private String rightUp;
    private String rightDown;

    @Override
    public final void deserialize(JSONObject json) throws JSONException {
        // Each key is read on its own through JsonHelper.getString. A JSONException from one call
        // stops the later reads, so those fields keep their previous values.
        this.leftUp = JsonHelper.getString(json, "leftUp");
        this.leftDown = JsonHelper.getString(json, "leftDown");
        this.rightUp = JsonHelper.getString(json, "rightUp");
        this.rightDown = JsonHelper.getString(json, "rightDown");
    }


    /**
     * @api.field leftDown
     */
    public final String getLeftDown() {
        // The getters appear in a different order from the fields, which has no effect on
        // behavior.
        return leftDown;
    }

    /**
     * @api.field leftUp
     */
    public final String getLeftUp() {
        return leftUp;
    }

    /**
     * @api.field rightDown
     */
    public final String getRightDown() {
        return rightDown;
    }

    /**
     * @api.field rightUp
     */
    public final String getRightUp() {
        return rightUp;
    }

}
