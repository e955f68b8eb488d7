/*
 * Computes the area of a field, in mu, from its boundary points. landAreaCal drops points lying at
 * (0,0) and collects the rest as [x, y] degree pairs. When at least three remain, it hands them to
 * getAreaByxy, which projects each pair onto a flat plane in meters and applies the shoelace
 * formula. The result is rounded to one decimal.
 */
package activity.farmlandmanager.manong.farmlandmanagement.utils;

import activity.farmlandmanager.manong.farmlandmanagement.bean.AddCroplandVoBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LandAreaUtil {

    // Constants
    private static final double MU = 666.6667;
    private static double earthRadiusMeters = 6371000;
    /**
     * This is the meters in one degree of arc, 2π × 6371000 / 360 ≈ 111195 m.
     */
    private static double metersPerDegree = 2 * Math.PI * earthRadiusMeters/360.0;
    private static double radiansPerDegree = Math.PI/180.0;
    private static double degreesPerRadian = 180.0/Math.PI;

    /**
     *  计算亩
     */
    public static double landAreaCal(List<AddCroplandVoBean.ec_crop_auxes> nodeLists) {
        if (nodeLists == null) {
            return 0.0;
        }

        List<double[]> pointLists = new ArrayList<>();
        double[] pointArrays;
        for (Iterator<AddCroplandVoBean.ec_crop_auxes> it = nodeLists.iterator(); it.hasNext(); ) {
            AddCroplandVoBean.ec_crop_auxes point = it.next();
            if (point.getCoor_y() == 0 && point.getCoor_x() == 0) {
                // Removing through the iterator also deletes the zero point from the caller's
                // list, so the caller sees the filtered list afterwards.
                it.remove();
                continue;
            }

            pointArrays = new double[]{point.getCoor_x(), point.getCoor_y()};

            pointLists.add(pointArrays);
        }

        // Fewer than three valid points cannot enclose an area, so 0.0 is returned.
        if (pointLists.size() >= 3) {
            double areaSquareMi = getAreaByxy(pointLists);
            if (areaSquareMi > 0) {
                BigDecimal b = BigDecimal.valueOf(areaSquareMi);
                // getAreaByxy already rounds half-up to two decimals, and this rounds again to
                // one, so 12.345 becomes 12.35 and then 12.4.
                areaSquareMi = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            }

            return areaSquareMi;
        }
        return 0.0;
    }

    public static double getAreaByxy(List<double[]> rings) {
        double area = 0;
        for(int i = 0; i < rings.size(); ++i) {
            // j wraps to 0 for the last point, so the ring closes by itself; a first point
            // repeated at the end only adds a zero term.
            int j = (i + 1) % rings.size();

            // Longitude is scaled by cos(latitude) because east-west spacing shrinks away from the
            // equator; at 60° a degree spans about 55600 m instead of 111195 m.
            double xi = rings.get(i)[0] * metersPerDegree * Math.cos(rings.get(i)[1] * radiansPerDegree);

            double yi = rings.get(i)[1] * metersPerDegree;

            double xj = rings.get(j)[0] * metersPerDegree * Math.cos(rings.get(j)[1] * radiansPerDegree);

            double yj = rings.get(j)[1] * metersPerDegree;

            area += xi * yj - xj * yi;
        }

        // Halving the shoelace sum gives square meters, and dividing by MU converts that to mu.
        // abs makes clockwise and counter-clockwise point orders give the same result; for
        // example, a 100 m square gives 10000 / 666.6667 ≈ 15.0.
        BigDecimal b = BigDecimal.valueOf(Math.abs(area / 2.0 / MU)); // 亩

        double areaSquareMi = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        return areaSquareMi;
    }

}
