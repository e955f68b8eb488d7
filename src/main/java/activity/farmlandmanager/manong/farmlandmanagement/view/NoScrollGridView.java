/*
 * A plain GridView subclass that has only the attribute constructor, so it can be inflated from
 * layout XML.
 */
package activity.farmlandmanager.manong.farmlandmanagement.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView；页面只用到这个类型
 */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
