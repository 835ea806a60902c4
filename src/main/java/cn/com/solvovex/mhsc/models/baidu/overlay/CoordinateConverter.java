/*
 * Converts a GCJ-02 coordinate to BD-09 with the widely used formula: it scales and rotates
 * slightly by sine and cosine terms, then shifts by fixed offsets.
 */
package cn.com.solvovex.mhsc.models.baidu.overlay;

public class CoordinateConverter {

    // π * 3000 / 180
    public static double xPi = 52.35987755982988;



    public static double[] gcjToBd09(double latGCJ,double lonGCJ){

        double x = lonGCJ;double y = latGCJ;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * xPi);
        double lonBD = z * Math.cos(theta) + 0.0065;
        double latBD = z * Math.sin(theta) + 0.006;
        // The result is ordered latitude then longitude, matching the arguments.
        return new double[]{latBD,lonBD};
    }

}
