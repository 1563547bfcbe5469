/*
 * Stand-in for ThumbPlayer's TPOptionalParam (com.tencent.thumbplayer, the maker's player SDK, not served
 * by any registry): one typed player option under a numeric key; the stand-in player keeps the last one
 * set per key.
 */
package com.tencent.thumbplayer.api;

public class TPOptionalParam {
    int key;
    Object value;
    Object param1;
    Object param2;

    private TPOptionalParam build(int key, Object value, Object param1, Object param2) {
        this.key = key;
        this.value = value;
        this.param1 = param1;
        this.param2 = param2;
        return this;
    }

    public TPOptionalParam buildBoolean(int key, boolean value) {
        return build(key, value, null, null);
    }

    public TPOptionalParam buildLong(int key, long value, long param1, long param2) {
        return build(key, value, param1, param2);
    }

    public TPOptionalParam buildString(int key, String value, String param1, String param2) {
        return build(key, value, param1, param2);
    }

    public TPOptionalParam buildQueueInt(int key, int[] value) {
        return build(key, value, null, null);
    }

    public TPOptionalParam buildQueueString(int key, String[] value) {
        return build(key, value, null, null);
    }

    public TPOptionalParam buildFloat(int key, float value, float param1, float param2) {
        return build(key, value, param1, param2);
    }

    public TPOptionalParam buildObject(int key, Object value) {
        return build(key, value, null, null);
    }
}
