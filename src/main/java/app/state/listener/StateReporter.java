/*
 * Registers under the name "state"; on each report event it passes the state file path from AppEnv
 * to the statistics manager.
 */
package app.state.listener;

import appenv.AppEnv;
import stats.StatisticsManager;

public class StateReporter extends StateListener {

    @Override
    public String getStateName() {
        return "state";
    }

    @Override
    public void onReport() {
        String stateFilePath = AppEnv.stateFilePath;
        StatisticsManager.getInstance().report(stateFilePath);
    }
}
