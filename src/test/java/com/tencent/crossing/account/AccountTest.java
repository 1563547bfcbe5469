/*
 * Parses an account from the native side's snake_case JSON, checks that login_type 2 maps to
 * LoginType.WX, and checks that toJson writes the same keys and values back.
 */
package com.tencent.crossing.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Crossing account bridge: an account and the native side's JSON, both ways. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void accountRoundTripsThroughTheNativeJson() throws Exception {
        Account account = Account.fromJson("{\"uid\":42,\"open_id\":\"o-1\",\"login_type\":2,\"access_token\":\"a\","
                + "\"refresh_token\":\"r\",\"expires_time\":1700,\"expires\":7200,\"confirm_login\":1}");
        assertEquals(LoginType.WX, account.loginType);
        JSONObject back = new JSONObject(account.toJson());
        assertEquals(42, back.getLong("uid"));
        assertEquals("o-1", back.getString("open_id"));
        assertEquals(2, back.getInt("login_type"));
        assertEquals(7200, back.getLong("expires"));

        // JSON carrying only an unrecognised login_type still parses: the type becomes UNKNOWN,
        // openId defaults to an empty string, and there is no native user info.
        Account unknown = Account.fromJson("{\"login_type\":99}");
        assertEquals(LoginType.UNKNOWN, unknown.loginType);
        assertEquals("", unknown.openId);
        assertNull(unknown.getNativeUserInfo());
    }
}
