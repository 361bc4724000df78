// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by the registry): the chart's description; the stand-in keeps whether it is enabled.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
