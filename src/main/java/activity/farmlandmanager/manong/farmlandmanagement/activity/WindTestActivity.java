/*
 * Fills the shared chart screen with its own title and an m/s series label, keeping generated
 * values below 20.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

public class WindTestActivity extends ChartDetailActivity {

    @Override
    protected String chartTitle() {
        return "风速详情";
    }

    @Override
    protected String chartLabel() {
        return "风速(m/s)";
    }

    @Override
    protected float chartMax() {
        return 20;
    }
}
