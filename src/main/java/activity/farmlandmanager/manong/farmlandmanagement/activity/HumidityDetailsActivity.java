/*
 * Fills the shared chart screen with its own title and a percent series label, keeping generated
 * values below 100.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

public class HumidityDetailsActivity extends ChartDetailActivity {

    @Override
    protected String chartTitle() {
        return "湿度详情";
    }

    @Override
    protected String chartLabel() {
        return "空气湿度(%)";
    }

    @Override
    protected float chartMax() {
        return 100;
    }
}
