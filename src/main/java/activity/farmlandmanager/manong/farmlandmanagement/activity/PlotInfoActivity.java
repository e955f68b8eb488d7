package activity.farmlandmanager.manong.farmlandmanagement.activity;

/**
 * Adds a plot ("la_bh" 0) or edits one: the screen PlotInfoChangeActivity holds.
 */
public class PlotInfoActivity extends PlotInfoChangeActivity {
}
