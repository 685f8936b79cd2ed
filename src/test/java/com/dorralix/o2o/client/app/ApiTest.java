/*
 * Checks the three callbacks of Api.loadMemberInfo. The seed phone gets the member's data, an
 * unknown phone gets the server's error text, and an address with nothing listening gets connErr.
 * The last case works only because the address is read again for each request.
 */
package com.dorralix.o2o.client.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorralix.o2o.client.AppTestBase;

import org.json.JSONObject;
import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

/**
 * app.Api's three outcomes against the stand-in server, and the o2o.server setting read per
 * request.
 */
public class ApiTest extends AppTestBase {

    private String load(String phone) {
        // Whichever callback runs first fills this; waitFor keeps running the main looper until it
        // is set.
        final AtomicReference<String> outcome = new AtomicReference<>();
        Api.getInstance().loadMemberInfo(phone, new Api.ApiCallbackJSON2() {
            @Override
            public void doSuccess(String data) {
                outcome.set("success:" + data);
            }

            @Override
            public void doError(String message) {
                outcome.set("error:" + message);
            }

            @Override
            public void connErr() {
                outcome.set("connErr");
            }
        });
        waitFor("an answer", () -> outcome.get() != null);
        return outcome.get();
    }

    @Test
    public void answersDataErrorOrNoAnswer() throws Exception {
        String success = load(PHONE);
        assertTrue(success, success.startsWith("success:"));
        // substring(8) drops the eight-character "success:" prefix, leaving only the JSON.
        JSONObject member = new JSONObject(success.substring(8));
        assertEquals("张三", member.getString("memberName"));
        assertEquals(500.0, member.getDouble("balance"), 0);

        assertEquals("error:no_vip", load("13812345678"));

        System.setProperty("o2o.server", "http://127.0.0.1:1/");
        assertEquals("connErr", load(PHONE));
    }
}
