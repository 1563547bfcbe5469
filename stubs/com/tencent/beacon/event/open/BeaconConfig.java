/*
 * Stand-in for the Beacon report SDK's config (the maker's SDK, not served by any registry).
 */
package com.tencent.beacon.event.open;

public class BeaconConfig {

    public final boolean needInitQimei;

    private BeaconConfig(boolean needInitQimei) {
        this.needInitQimei = needInitQimei;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean needInitQimei = true;

        public Builder setNeedInitQimei(boolean needInitQimei) {
            this.needInitQimei = needInitQimei;
            return this;
        }

        public BeaconConfig build() {
            return new BeaconConfig(needInitQimei);
        }
    }
}
