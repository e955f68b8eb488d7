/*
 * Fills one inflated row per manager, reusing recycled rows, with a running number, a fixed head
 * icon, the full name and the user name.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.bean.GuanGaiActivityBean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * The irrigation unit's managers: name and phone, one row each.
 */
public class GuangaiManagerActivityNameAdapter extends MyBaseAdapter<GuanGaiActivityBean.IrriUsers> {

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public GuangaiManagerActivityNameAdapter(Context context, List<GuanGaiActivityBean.IrriUsers> list) {
        super(context);
        this.list = list;
    }

    @Override
    public View MyGetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.guangainew_activity_listview_item, null);
        }
        ((TextView) convertView.findViewById(R.id.irriuser_bh)).setText(" " + (position + 1) + " ");
        ((ImageView) convertView.findViewById(R.id.irriuser_tx)).setImageResource(R.mipmap.heads);
        ((TextView) convertView.findViewById(R.id.irriuser_xm)).setText(list.get(position).getFull_name());
        ((TextView) convertView.findViewById(R.id.irriuser_sj)).setText(list.get(position).getUser_name());
        return convertView;
    }
}
