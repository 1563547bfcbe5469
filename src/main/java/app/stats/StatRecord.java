/*
 * Builds one flat statistics record from a series of StatMerge items. append2 adds each item's
 * values to per-column StringBuilders, each followed by '_'. build removes the trailing separator
 * and passes the joined strings to the private constructor. The builder's mode sets the column
 * layout: full mode writes event, user and device columns plus one track, while compact mode
 * writes the primary and secondary tracks into separate column sets. Columns not written in the
 * chosen mode come out as empty strings.
 */
package app.stats;

import metrics.StatMerge;
import tracking.Tracker.TrackInfo;
import util.CommonUtils;

/**
 * Fields are public and final; instances can only be created through Builder.build.
 */
final class StatRecord {

    /**
     * Each column holds the values of successive appended items in append order, separated by '_',
     * for example a_b for two items named a and b.
     */
    public final String name;
    public final String sessionKey;
    public final String valueKey;
    public final String eventKey;
    public final String typeKey;
    public final String scopeKey;
    public final String userInfo;
    public final String deviceInfo;
    public final String netInfo;
    public final String osInfo;
    public final String appInfo;
    public final String carrierInfo;
    public final String screenInfo;
    public final String localeInfo;
    public final String timeInfo;
    public final String sdkInfo;
    public final String extraInfo;
    public final String tagInfo;
    public final String flagInfo;
    public final String stateInfo;

    // eventValue is accepted but not stored
    private StatRecord(
            String name,
            String sessionKey,
            String valueKey,
            String eventValue,
            String eventKey,
            String typeKey,
            String scopeKey,
            String userInfo,
            String deviceInfo,
            String netInfo,
            String osInfo,
            String appInfo,
            String carrierInfo,
            String screenInfo,
            String localeInfo,
            String timeInfo,
            String sdkInfo,
            String extraInfo,
            String tagInfo,
            String flagInfo,
            String stateInfo
    ) {
        this.name = name;
        this.sessionKey = sessionKey;
        this.valueKey = valueKey;
        this.eventKey = eventKey;
        this.typeKey = typeKey;
        this.scopeKey = scopeKey;
        this.userInfo = userInfo;
        this.deviceInfo = deviceInfo;
        this.netInfo = netInfo;
        this.osInfo = osInfo;
        this.appInfo = appInfo;
        this.carrierInfo = carrierInfo;
        this.screenInfo = screenInfo;
        this.localeInfo = localeInfo;
        this.timeInfo = timeInfo;
        this.sdkInfo = sdkInfo;
        this.extraInfo = extraInfo;
        this.tagInfo = tagInfo;
        this.flagInfo = flagInfo;
        this.stateInfo = stateInfo;
    }

    /**
     * Not reusable after build: build trims every column in place, so a second call would cut
     * another character from each.
     */
    public static class Builder {
        private final StringBuilder nameBuilder = new StringBuilder();
        private final StringBuilder valueBuilder = new StringBuilder();
        private final StringBuilder typeBuilder = new StringBuilder();
        private final StringBuilder eventBuilder = new StringBuilder();
        private final StringBuilder scopeBuilder = new StringBuilder();
        private final StringBuilder userBuilder = new StringBuilder();
        private final StringBuilder deviceBuilder = new StringBuilder();
        private final StringBuilder netBuilder = new StringBuilder();
        private final StringBuilder osBuilder = new StringBuilder();
        private final StringBuilder appBuilder = new StringBuilder();
        private final StringBuilder carrierBuilder = new StringBuilder();
        private final StringBuilder screenBuilder = new StringBuilder();
        private final StringBuilder localeBuilder = new StringBuilder();
        private final StringBuilder timeBuilder = new StringBuilder();
        private final StringBuilder sdkBuilder = new StringBuilder();
        private final StringBuilder extraBuilder = new StringBuilder();
        private final StringBuilder tagBuilder = new StringBuilder();
        private final StringBuilder flagBuilder = new StringBuilder();
        private final StringBuilder stateBuilder = new StringBuilder();
        private final StringBuilder secondaryLocaleBuilder = new StringBuilder();
        private final StringBuilder secondaryTimeBuilder = new StringBuilder();

        /**
         * Fixed at construction because append2 and build must agree on which columns carry a
         * trailing '_'.
         */
        private final boolean fullMode;

        public Builder(boolean fullMode) {
            this.fullMode = fullMode;
        }

        /**
         * Values are added with StringBuilder.append, so a null field is written as the text null.
         */
        public Builder append2(StatMerge statMerge) {
            // Rejects a null item up front instead of failing partway through, which would leave
            // some columns one value longer than others.
            if (statMerge == null) {
                throw new IllegalArgumentException("statMerge".concat(" can not be null"));
            }
            // These four columns are written in both modes. The name column gets a '_' on every
            // call, and build relies on that to tell whether anything was appended.
            this.nameBuilder.append(statMerge.name).append('_');
            this.valueBuilder.append(statMerge.value).append('_');
            this.typeBuilder.append(statMerge.type).append('_');
            this.scopeBuilder.append(statMerge.scope).append('_');

            if (fullMode) {
                this.eventBuilder.append(statMerge.event).append('_');
                // Full mode records a single track: the primary one, or the secondary one when the
                // primary is the TrackInfo.NONE constant, compared by identity.
                TrackInfo trackInfo = statMerge.primaryTrack;
                if (trackInfo == TrackInfo.NONE) {
                    trackInfo = statMerge.secondaryTrack;
                }

                this.userBuilder.append(trackInfo.user).append('_');
                this.deviceBuilder.append(trackInfo.device).append('_');
                this.netBuilder.append(trackInfo.network).append('_');
                this.osBuilder.append(trackInfo.os).append('_');
                // The track's apps are first joined with commas, so within the app column ','
                // separates apps of one item and '_' separates items.
                this.appBuilder.append(CommonUtils.join(trackInfo.apps, ",")).append('_');
                this.carrierBuilder.append(trackInfo.carrier).append('_');
                this.screenBuilder.append(trackInfo.screen).append('_');
                this.localeBuilder.append(trackInfo.locale).append('_');
                this.timeBuilder.append(trackInfo.time).append('_');
            } else {
                this.netBuilder.append(statMerge.primaryTrack.network).append('_');
                this.osBuilder.append(statMerge.primaryTrack.os).append('_');
                this.appBuilder.append(CommonUtils.join(statMerge.primaryTrack.apps, ",")).append('_');
                this.carrierBuilder.append(statMerge.primaryTrack.carrier).append('_');
                this.screenBuilder.append(statMerge.primaryTrack.screen).append('_');
                this.localeBuilder.append(statMerge.primaryTrack.locale).append('_');
                this.timeBuilder.append(statMerge.primaryTrack.time).append('_');
                this.sdkBuilder.append(statMerge.secondaryTrack.network).append('_');
                this.extraBuilder.append(statMerge.secondaryTrack.os).append('_');
                this.tagBuilder.append(CommonUtils.join(statMerge.secondaryTrack.apps, ",")).append('_');
                this.flagBuilder.append(statMerge.secondaryTrack.carrier).append('_');
                this.stateBuilder.append(statMerge.secondaryTrack.screen).append('_');
                this.secondaryLocaleBuilder.append(statMerge.secondaryTrack.locale).append('_');
                this.secondaryTimeBuilder.append(statMerge.secondaryTrack.time).append('_');
            }

            return this;
        }

        public StatRecord build() {
            // A non-empty name column means append2 ran at least once, so each column written in
            // this mode ends with '_' and can lose one character. With no items, every column
            // stays an empty string.
            if (this.nameBuilder.length() != 0) {
                this.nameBuilder.setLength(this.nameBuilder.length() - 1);
                this.valueBuilder.setLength(this.valueBuilder.length() - 1);
                this.typeBuilder.setLength(this.typeBuilder.length() - 1);
                this.scopeBuilder.setLength(this.scopeBuilder.length() - 1);
                this.netBuilder.setLength(this.netBuilder.length() - 1);
                this.osBuilder.setLength(this.osBuilder.length() - 1);
                this.appBuilder.setLength(this.appBuilder.length() - 1);
                this.carrierBuilder.setLength(this.carrierBuilder.length() - 1);
                this.screenBuilder.setLength(this.screenBuilder.length() - 1);
                this.localeBuilder.setLength(this.localeBuilder.length() - 1);
                this.timeBuilder.setLength(this.timeBuilder.length() - 1);

                // Mode-specific columns are trimmed only in their own mode, since the others are
                // empty and setLength(-1) would throw.
                if (fullMode) {
                    this.eventBuilder.setLength(this.eventBuilder.length() - 1);
                    this.userBuilder.setLength(this.userBuilder.length() - 1);
                    this.deviceBuilder.setLength(this.deviceBuilder.length() - 1);
                } else {
                    this.sdkBuilder.setLength(this.sdkBuilder.length() - 1);
                    this.extraBuilder.setLength(this.extraBuilder.length() - 1);
                    this.tagBuilder.setLength(this.tagBuilder.length() - 1);
                    this.flagBuilder.setLength(this.flagBuilder.length() - 1);
                    this.stateBuilder.setLength(this.stateBuilder.length() - 1);
                    this.secondaryLocaleBuilder.setLength(this.secondaryLocaleBuilder.length() - 1);
                    this.secondaryTimeBuilder.setLength(this.secondaryTimeBuilder.length() - 1);
                }
            }

            // Arguments are positional: secondaryLocaleBuilder fills sessionKey and
            // secondaryTimeBuilder goes to the eventValue slot, so this list must stay in step
            // with the constructor's parameter order.
            return new StatRecord(
                    this.nameBuilder.toString(),
                    this.secondaryLocaleBuilder.toString(),
                    this.valueBuilder.toString(),
                    this.secondaryTimeBuilder.toString(),
                    this.eventBuilder.toString(),
                    this.typeBuilder.toString(),
                    this.scopeBuilder.toString(),
                    this.userBuilder.toString(),
                    this.deviceBuilder.toString(),
                    this.netBuilder.toString(),
                    this.osBuilder.toString(),
                    this.appBuilder.toString(),
                    this.carrierBuilder.toString(),
                    this.screenBuilder.toString(),
                    this.localeBuilder.toString(),
                    this.timeBuilder.toString(),
                    this.sdkBuilder.toString(),
                    this.extraBuilder.toString(),
                    this.tagBuilder.toString(),
                    this.flagBuilder.toString(),
                    this.stateBuilder.toString()
            );
        }
    }
}
