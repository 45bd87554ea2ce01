// Stand-in for the unit formatter the app calls (unidentified; its list of open-source libraries names
// AnyUnit): an immutable chain of units, each a whole number of the one before, that writes a value
// as counts of those units, e.g. 3725 seconds as "1h2m5s" for the chain s, m (60), h (60).
package com.github.cloudhi.anyunit;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class UnitFormatter {
    private final String[] names;
    private final long[] sizes;
    private final int precision;

    private UnitFormatter(String[] names, long[] sizes, int precision) {
        this.names = names;
        this.sizes = sizes;
        this.precision = precision;
    }

    /** The smallest unit, equal to one unit of the values given to format. */
    public static UnitFormatter of(String unit) {
        return of(unit, 1);
    }

    /** The smallest unit, equal to ratio units of the values given to format. */
    public static UnitFormatter of(String unit, int ratio) {
        return new UnitFormatter(new String[]{unit}, new long[]{ratio}, 0);
    }

    /** Adds the next bigger unit, equal to ratio units of the biggest one so far. */
    public UnitFormatter then(String unit, int ratio) {
        int n = names.length;
        String[] newNames = new String[n + 1];
        long[] newSizes = new long[n + 1];
        System.arraycopy(names, 0, newNames, 0, n);
        System.arraycopy(sizes, 0, newSizes, 0, n);
        newNames[n] = unit;
        newSizes[n] = sizes[n - 1] * ratio;
        return new UnitFormatter(newNames, newSizes, precision);
    }

    /** How many decimals the smallest unit shows; further digits are cut off. */
    public UnitFormatter precision(int digits) {
        return new UnitFormatter(names, sizes, digits);
    }

    /** As format(double), for whole values. */
    public String format(long value) {
        return format((double) value);
    }

    /**
     * Writes value as counts of the units from the biggest down, leaving out units whose count is 0;
     * a value below one smallest unit gives "0" and that unit.
     */
    public String format(double value) {
        StringBuilder text = new StringBuilder();
        BigDecimal rest = BigDecimal.valueOf(Math.abs(value));
        for (int i = names.length - 1; i > 0; i--) {
            BigDecimal count = rest.divide(BigDecimal.valueOf(sizes[i]), 0, RoundingMode.DOWN);
            if (count.signum() > 0) {
                text.append(count.toPlainString()).append(names[i]);
                rest = rest.subtract(count.multiply(BigDecimal.valueOf(sizes[i])));
            }
        }
        BigDecimal smallest = rest.divide(BigDecimal.valueOf(sizes[0]), precision, RoundingMode.DOWN);
        if (smallest.signum() > 0 || text.length() == 0) {
            text.append(smallest.toPlainString()).append(names[0]);
        }
        return (value < 0 ? "-" : "") + text;
    }
}
