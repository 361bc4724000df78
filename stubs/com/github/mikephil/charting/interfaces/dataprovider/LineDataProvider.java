// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by the registry): a chart that holds line data.
package com.github.mikephil.charting.interfaces.dataprovider;

public interface LineDataProvider {
}
