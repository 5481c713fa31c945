/*
 * Formats a distance given in metres as text with at most one decimal, in metres below 1000 and in
 * kilometres from 1000 up.
 */
package app.util;

import java.text.DecimalFormat;

public class DistanceUtils {
  public static   DecimalFormat decimalFormat = new DecimalFormat("#.#");

    public static String formatDistance(String distance) {
        if (!StringUtils.isNotEmpty(distance)) {
            return "--公里";
        }
        // A non-numeric string throws NumberFormatException. For example "850" gives "850米" and
        // "1260" gives 1.26 km, printed as "1.3公里".
        if (Double.parseDouble(distance) < 1000) {
            return decimalFormat.format(Double.parseDouble(distance)) + "米";
        }
        return decimalFormat.format(Double.parseDouble(distance)/1000) + "公里";
    }

}
