/*
 * Stand-in for the QAPM performance monitor (the maker's SDK, not served by any registry). Plain: it
 * keeps the properties it is given and the scenes begun; getProperty/getScenes read them back for a test.
 */
package com.tencent.qapmsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QAPM {

    public static final int LevelInfo = 2;
    public static final int LevelDebug = 3;

    public static final int ModeStable = 1;
    public static final int ModeCeiling = 1 << 1;
    public static final int ModeLeakInspector = 1 << 2;
    public static final int ModeAll = 0x7fffffff;

    private static final Map<Integer, Object> properties = new HashMap<>();
    private static final List<String> scenes = new ArrayList<>();

    public static synchronized boolean setProperty(int key, Object value) {
        properties.put(key, value);
        return true;
    }

    public static synchronized void beginScene(String scene, int mode) {
        scenes.add(scene + ":" + mode);
    }

    public static synchronized Object getProperty(int key) {
        return properties.get(key);
    }

    public static synchronized List<String> getScenes() {
        return new ArrayList<>(scenes);
    }
}
