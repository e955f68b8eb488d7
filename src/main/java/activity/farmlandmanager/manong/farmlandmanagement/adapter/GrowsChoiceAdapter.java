/*
 * Single-choice list of crop types. defItem holds the highlighted position and starts at 0.
 * getView gives that row the selector background and selected state and makes every other row
 * transparent and unselected. setDefSelect and setCurrentItem both update defItem and redraw.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.bean.GrowsTypeGetBean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class GrowsChoiceAdapter extends BaseAdapter {

    private Context context;

    private List<GrowsTypeGetBean.Response> responseList;

    /**
     * Because this starts at 0, the first row is highlighted before any call; a position outside
     * the list highlights no row.
     */
    private int defItem = 0;

    public GrowsChoiceAdapter(Context context, List<GrowsTypeGetBean.Response> responses) {
        this.context = context;
        this.responseList = responses;
    }

    @Override
    public int getCount() {
        return responseList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the response object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grows_choice_item, null);
            holder = new ViewHolder();
            holder.grows_type_name = (TextView) convertView.findViewById(R.id.grows_type_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the background and the selected state, so a recycled view never
        // carries a highlight from another row.
        if (defItem == position) {
            holder.grows_type_name.setBackgroundResource(R.drawable.listview_selector_bg);
            holder.grows_type_name.setSelected(true);
        } else {
            holder.grows_type_name.setBackgroundResource(android.R.color.transparent);
            holder.grows_type_name.setSelected(false);
        }

        holder.grows_type_name.setText(responseList.get(position).getName());

        return convertView;
    }

    /**
     * Behaves the same as setCurrentItem: it stores the position and triggers a redraw so only
     * that row is highlighted.
     */
    public void setDefSelect(int position) {
        defItem = position;
        notifyDataSetChanged();
    }

    public void setCurrentItem(int position) {
        this.defItem = position;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        private TextView grows_type_name;

    }

}
