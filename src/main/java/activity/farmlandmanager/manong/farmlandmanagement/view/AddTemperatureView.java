/*
 * Plain View subclass with only the single-Context constructor, adding no drawing or measuring of
 * its own.
 */
package activity.farmlandmanager.manong.farmlandmanagement.view;

import android.content.Context;
import android.view.View;

public class AddTemperatureView extends View{
    public AddTemperatureView(Context context) {
        super(context);
    }
}
