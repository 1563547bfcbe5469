/*
 * Stand-in for the RDM/Bugly crash SDK's config (the maker's crash-report service). Plain value holder.
 */
package rdm;

public class CrashConfig {
    public int crashType;
    public boolean flag;
}
