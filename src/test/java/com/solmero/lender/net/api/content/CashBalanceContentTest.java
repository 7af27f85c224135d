/*
 * Checks that an APIResponse subclass whose parseContent deserializes a CashBalanceContent yields
 * that object as its result. The reply's "content" object, {"result":1250.5}, reaches
 * parseContent, and getCashBalance reads 1250.5 from its "result" field.
 */
package com.solmero.lender.net.api.content;

import static org.junit.Assert.assertEquals;

import com.solmero.lender.net.api.APIResponse;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The cash balance read through the lender's older response, whose result is the parsed content. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CashBalanceContentTest {

    @Test
    public void olderResponseGivesTheBalance() throws Exception {
        APIResponse response = new APIResponse(null) {
            @Override
            protected Object parseContent(JSONObject content) throws JSONException {
                CashBalanceContent balance = new CashBalanceContent();
                balance.deserialize(content);
                return balance;
            }
        };
        // The reply wraps the balance under content, and only that inner object is handed to
        // parseContent.
        response.parseResponse("{\"result\":\"success\",\"messages\":[],\"content\":{\"result\":1250.5}}");
        Object result = response.getResult();
        assertEquals(1250.5, ((CashBalanceContent) result).getCashBalance(), 0);
    }
}
