/*
 * Stand-in for RAFT's component config (the maker's measure SDK, not served by any registry).
 */
package com.tencent.raft.measure.config;

public class RAFTComConfig {

    public final String componentName;
    public final String componentVersion;

    public RAFTComConfig(String componentName, String componentVersion) {
        this.componentName = componentName;
        this.componentVersion = componentVersion;
    }
}
