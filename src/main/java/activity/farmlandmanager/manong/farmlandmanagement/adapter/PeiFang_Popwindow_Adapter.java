/*
 * Shows each recipe as a centered, padded TextView, reusing recycled views.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import activity.farmlandmanager.manong.farmlandmanagement.bean.ShoppingDetailActivityBean;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The recipes of a product, one cell each: "第{drip_no}水 {wf_recipe_name}".
 */
public class PeiFang_Popwindow_Adapter extends MyBaseAdapter<ShoppingDetailActivityBean.Recipe_infos> {

    /**
     * Keeps the caller's list itself, so outside changes appear after a refresh.
     */
    public PeiFang_Popwindow_Adapter(Context context, List<ShoppingDetailActivityBean.Recipe_infos> list) {
        super(context);
        this.list = list;
    }

    @Override
    public View MyGetView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(10, 20, 10, 20);
        // Joins drip_no and wf_recipe_name into one label, e.g. drip number 2 with recipe name A
        // gives "第2水 A".
        textView.setText("第" + list.get(position).getDrip_no() + "水 " + list.get(position).getWf_recipe_name());
        return textView;
    }
}
