// Stand-in for MPAndroidChart v3.0.3 (com.github.PhilJay:MPAndroidChart, not served): a highlighted value (only passed as null by the app).
package com.github.mikephil.charting.highlight;

public class Highlight {
}
