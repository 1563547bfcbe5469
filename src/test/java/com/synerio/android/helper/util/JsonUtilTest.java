/*
 * Checks JsonUtil's conversions between JSON and data classes, including malformed or empty input
 * and Moshi's JSONObject adapter. It also checks that ConfigRegistry returns defaults for a
 * section until update stores server JSON and posts a ConfigEvent on the common_config channel.
 */
package com.synerio.android.helper.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.synerio.android.comm.data.Account;
import com.synerio.android.comm.data.HotfixConfig;
import com.synerio.android.comm.data.SwitchConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import config.ConfigRegistry;
import event.ConfigEvent;
import eventbus.EventBus;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

    @Test
    public void objectsGoToJsonAndBackThroughTheirAdapters() throws Exception {
        Account account = JsonUtil.INSTANCE.fromJson("{\"uid\":5,\"accessToken\":\"t\"}", Account.class);
        assertEquals(5L, account.getUid());
        assertEquals("t", account.getAccessToken());
        // appId is absent from the JSON, so it keeps its empty default.
        assertEquals("", account.getAppId());
        assertEquals(account.getUid(), JsonUtil.INSTANCE.fromJson(JsonUtil.INSTANCE.toJson(account), Account.class).getUid());

        // The JSON keys prev_id and businessid map onto prevId and businessId. businessType is
        // absent and reads as "0".
        ReportJson report = JsonUtil.INSTANCE.fromJson("{\"prev_id\":\"p\",\"businessid\":9,\"ext1\":\"e\"}", ReportJson.class);
        assertEquals("p", report.getPrevId());
        assertEquals(Long.valueOf(9), report.getBusinessId());
        assertEquals("0", report.getBusinessType());
        assertTrue(JsonUtil.INSTANCE.toJson(report).contains("\"prev_id\":\"p\""));

        // Truncated JSON yields null rather than an exception, and so does an empty custom content
        // string.
        assertNull("malformed JSON gives null", JsonUtil.INSTANCE.fromJson("{\"uid\":", Account.class));
        assertNull(JsonUtil.INSTANCE.tryParseCustomContentToAny(Account.class, ""));
        JSONObject obj = JsonUtil.INSTANCE.getMoshi().adapter(JSONObject.class).fromJson("{\"k\":\"v\"}");
        assertEquals("v", obj.optString("k"));
    }

    @Test
    public void configSectionsHaveDefaultsUntilTheServerSendsThem() {
        // No update has run yet, so these are the section defaults: QUIC on, hotfix off.
        SwitchConfig defaults = ConfigRegistry.get(SwitchConfig.class);
        assertTrue(defaults.getNetConfig().getEnableQuic());
        assertFalse(ConfigRegistry.get(HotfixConfig.class).getEnableHotfix());

        List<String> events = new ArrayList<>();
        EventBus.subscribe("common_config", ConfigEvent.class).observeForever(e -> events.add(e.getName()));
        ConfigRegistry.update("switchConfig", "{\"net_config\":{\"enable_quic\":false},\"enable_qapm\":true}");
        // Drains the main looper so the posted ConfigEvent reaches the observer before events is
        // asserted.
        shadowOf(Looper.getMainLooper()).idle();

        SwitchConfig updated = ConfigRegistry.get(SwitchConfig.class);
        assertFalse(updated.getNetConfig().getEnableQuic());
        assertTrue(updated.getEnableQAPM());
        // One update gives exactly one event, named after the section key.
        assertEquals(List.of("switchConfig"), events);
    }
}
