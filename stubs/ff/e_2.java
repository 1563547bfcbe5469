/*
 * Stand-in for the refresh footer type of the maker's SmartRefreshLayout port (obfuscated name kept,
 * as the app's code names it; not served by any registry). Type only.
 */
package ff;

public interface e_2 {
}
