// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by the registry): the legend (each data set's colour and label), drawn under the chart when enabled.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
