package metrics;

import tracking.Tracker.TrackInfo;

/**
 * One statistics entry to merge into a record: its keys and the two track snapshots taken with it.
 */
public class StatMerge {
    public String name;
    public String value;
    public String type;
    public String scope;
    public String event;
    public TrackInfo primaryTrack = TrackInfo.NONE;
    public TrackInfo secondaryTrack = TrackInfo.NONE;
}
