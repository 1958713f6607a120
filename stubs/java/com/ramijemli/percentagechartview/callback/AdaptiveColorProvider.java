// Stand-in for the PercentageChartView library's colour callback (no registry serves the library).
package com.ramijemli.percentagechartview.callback;

public interface AdaptiveColorProvider {
    int provideProgressColor(float progress);

    int provideBackgroundColor(float progress);

    int provideTextColor(float progress);

    int provideBackgroundBarColor(float progress);
}
