package com.sydanor.units;

/**
 * Index 0 gives kilometers and index 1 gives miles. For example, 1500 m * 0.001 = 1.5 km, and
 * 1609.344 m * 6.21371192E-4 ≈ 1.0 mi.
 */
public interface ConversionFactors {
    // Multipliers from meters to kilometers and to miles
    double[] factors = new double[]{0.001d, 6.21371192E-4d};
}
