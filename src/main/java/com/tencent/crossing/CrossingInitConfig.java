/*
 * Immutable settings for starting Crossing: a Builder collects a log configuration and a
 * native-library loader, and build() copies both into the private constructor, whose getters
 * return them unchanged.
 */
package com.tencent.crossing;

public class CrossingInitConfig {
    private final LogConfig logConfig;
    private final CrossingSoLoader loader;

    private CrossingInitConfig(Builder builder) {
        this.logConfig = builder.logConfig;
        this.loader = builder.loader;
    }

    public LogConfig getLogConfig() {
        return logConfig;
    }

    public CrossingSoLoader getLoader() {
        return loader;
    }

    public static class Builder {
        /**
         * Starts as a fresh LogConfig, so a config built without calling logConfig(...) still has
         * one; the loader stays null unless soLoader(...) is called.
         */
        private LogConfig logConfig = new LogConfig();
        private CrossingSoLoader loader;

        public Builder logConfig(LogConfig logConfig) {
            this.logConfig = logConfig;
            return this;
        }

        public Builder soLoader(CrossingSoLoader loader) {
            this.loader = loader;
            return this;
        }

        public CrossingInitConfig build() {
            return new CrossingInitConfig(this);
        }
    }
}
