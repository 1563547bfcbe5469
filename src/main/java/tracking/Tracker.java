package tracking;

/**
 * Tracking of the environment a statistic was taken in.
 */
public final class Tracker {

    /**
     * A snapshot of the user, device, network, OS, installed apps, carrier, screen, locale and
     * time. {@link #NONE} stands for "not taken".
     */
    public static class TrackInfo {
        public static final TrackInfo NONE = new TrackInfo();

        public String user;
        public String device;
        public String network;
        public String os;
        public String[] apps;
        public String carrier;
        public String screen;
        public String locale;
        public String time;
    }
}
