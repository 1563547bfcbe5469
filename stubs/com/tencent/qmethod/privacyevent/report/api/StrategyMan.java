/*
 * Stand-in for the privacy SDK's list of report strategies (the maker's privacy-method monitor): each
 * names the class that does the reporting.
 */
package com.tencent.qmethod.privacyevent.report.api;

public enum StrategyMan {
    DBReportStrategy("com.tencent.qmethod.privacyevent.report.api.DBReportStrategy");

    private final String strategy;

    StrategyMan(String strategy) {
        this.strategy = strategy;
    }

    public String getStrategy() {
        return strategy;
    }
}
