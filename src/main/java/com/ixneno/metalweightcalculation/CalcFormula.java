package com.ixneno.metalweightcalculation;

import com.ixneno.metalweightcalculation.Utils.AppConstants;

/**
 * Static unit helpers; each returns a plain double with no range or null checks, so negative or
 * NaN input passes straight through.
 */
public class CalcFormula {

    public static double convertGmCmCubeToLbFtCube(double gmCm3Density) {
        // Conversion from g/cm³ to lb/ft³: 7.85 gives about 490.06
        return gmCm3Density * AppConstants.DENSITY_LB;
    }

    /**
     * For example, 18 inches gives 1.5 feet.
     */
    public static double convertInchToFoot(double inch) {
        // Conversion from inches to feet
        return inch / 12.0;
    }

    public static double convertCmToMeter(double cm) {
        // Conversion from centimeters to meters
        return cm / 100.0;
    }

    /**
     * Dividing by the int 1000 still yields a double because mm is a double.
     */
    public static double convertMmToMeter(double mm) {
        // Conversion from millimeters to meters
        return mm / 1000;
    }

    public static double convertYardToFoot(double yard) {
        // Conversion from yards to feet
        return yard * 3.0;
    }


}
