/*
 * Multiplies meters per second by 3600, then scales by factor 0 for km/h or factor 1 otherwise.
 */
package com.sydanor.cardashdroid.utils;

import com.sydanor.units.ConversionFactors;

public class UnitConverter {
    public static double convertPerHour(double valueMetersSec, boolean kmH) {
        double result = (valueMetersSec * 60 * 60);

        return result * ConversionFactors.factors[kmH ? 0 : 1];
    }
}
