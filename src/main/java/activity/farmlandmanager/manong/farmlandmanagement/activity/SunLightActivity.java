/*
 * Fills the shared chart screen with its own title and a W/m² series label, keeping generated
 * values below 1000.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

public class SunLightActivity extends ChartDetailActivity {

    @Override
    protected String chartTitle() {
        return "太阳总辐射详情";
    }

    @Override
    protected String chartLabel() {
        return "太阳总辐射(W/m²)";
    }

    @Override
    protected float chartMax() {
        return 1000;
    }
}
