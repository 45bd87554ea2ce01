// Stand-in for MPAndroidChart v3.0.3 (com.github.PhilJay:MPAndroidChart, not served): the chart description (not drawn).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
