/*
 * Shows each list element as a padded TextView, reusing the recycled view when one is given.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The product's promotions, one name a row.
 */
public class FertilizationParticularsAdapter extends MyBaseAdapter<Object> {

    public FertilizationParticularsAdapter(Context context, List list) {
        super(context);
        this.list = list;
    }

    @Override
    public View MyGetView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
        textView.setPadding(20, 10, 20, 10);
        // String.valueOf accepts any element type and prints a null element as "null".
        textView.setText(String.valueOf(list.get(position)));
        return textView;
    }
}
