package eventreport;

import java.util.Map;

/**
 * An event sink. InitParameters ties each reporter to the argument type its init expects.
 */
public interface Reporter<InitParameters extends Reporter.InitParams> {

    /**
     * Whether the event reporter can be used
     *
     * @return available or not
     */
    boolean isAvailable();

    /**
     * init reporter
     *
     * @param params init parameters
     * @return success or not
     */
    boolean init(InitParameters params);

    /**
     * Get the reporter's name
     *
     * @return reporter's name
     */
    String getName();

    /**
     * Report event
     *
     * @param bizId     event's biz id
     * @param eventName event name
     * @param params    event parameters
     * @return success or not
     */
    boolean report(int bizId, String eventName, Map<String, String> params);

    /**
     * Marker type; each reporter supplies its own implementation carrying what its init needs.
     */
    interface InitParams {

    }
}
