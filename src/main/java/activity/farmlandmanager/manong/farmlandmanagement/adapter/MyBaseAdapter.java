/*
 * Base list adapter holding one list of items. Subclasses only build row views in MyGetView, while
 * counting, item lookup and bulk updates are handled here.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> list = new ArrayList<>();

    public MyBaseAdapter(Context context) {
        this.context = context;
    }

    /**
     * With clear true the old rows go first, e.g. [a,b] plus [c] gives [c], with false [a,b,c]; a
     * null data only clears or refreshes.
     */
    public void addData(List<T> data, boolean clear) {
        if (clear) {
            list.clear();
        }
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids shift when rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return MyGetView(position, convertView, parent);
    }

    public abstract View MyGetView(int position, View convertView, ViewGroup parent);
}
