/*
 * Fills the shared chart screen with its own title and a mm series label, keeping generated values
 * below 200.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

public class AddAllRainActivity extends ChartDetailActivity {

    @Override
    protected String chartTitle() {
        return "累计降雨详情";
    }

    @Override
    protected String chartLabel() {
        return "累计降雨量(mm)";
    }

    @Override
    protected float chartMax() {
        return 200;
    }
}
