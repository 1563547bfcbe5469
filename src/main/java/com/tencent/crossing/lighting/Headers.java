package com.tencent.crossing.lighting;

import java.util.ArrayList;
import java.util.List;

/**
 * Request headers handed to the Lighting engine, in the order they were added.
 */
public class Headers {
    private final List<String> names = new ArrayList<>();
    private final List<String> values = new ArrayList<>();

    public void addHeader(String name, String value) {
        names.add(name);
        values.add(value);
    }

}
