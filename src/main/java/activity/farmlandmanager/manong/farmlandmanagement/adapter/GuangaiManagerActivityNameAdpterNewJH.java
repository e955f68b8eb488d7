/*
 * Renders irrigation plan rounds as rows of three text fields: the round, the start time and the
 * duration. Each value is taken unchanged from the item at that position. Recycled rows are reused
 * through a ViewHolder stored as the view's tag.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.bean.GuanGaiActivityBeanNewJH;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class GuangaiManagerActivityNameAdpterNewJH extends BaseAdapter{

    private Context context;
    private List<GuanGaiActivityBeanNewJH.GuanGaiResponseActivityBeanNewJH> list;
    public GuangaiManagerActivityNameAdpterNewJH(Context context,
			List<GuanGaiActivityBeanNewJH.GuanGaiResponseActivityBeanNewJH> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public Object getItem(int position) {
        // Returns the position, not the bean.
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder viewHolder = null;
    	// Lookups run only for a newly inflated row; a recycled row brings its holder in the tag.
    	if (convertView == null) {
    		convertView = LayoutInflater.from(context).inflate( R.layout.guangainewjh_activity_listview_item, null);
    		viewHolder = new ViewHolder();
    		viewHolder.Xh = (TextView) convertView.findViewById(R.id.guangaijh_item_bh);
    		viewHolder.Kssj = (TextView) convertView.findViewById(R.id.guangaijh_item_kssj);
    		viewHolder.Kssc = (TextView) convertView.findViewById(R.id.guangaijh_item_kssc);
    		convertView.setTag(viewHolder);
    	} else {
    		viewHolder = (ViewHolder) convertView.getTag();
    	}

    		// The bean already supplies all three values as strings, so no formatting happens
    		// here.
    		String Xh = list.get(position).getPlan_round();
    		String Kssj = list.get(position).getIrri_start_time();
    		String Kssc = list.get(position).getDuration();
	    	viewHolder.Xh.setText(Xh);
	    	viewHolder.Kssj.setText(Kssj);
	    	viewHolder.Kssc.setText(Kssc);
        return convertView;
    }
    public static class ViewHolder {
    	private TextView Xh;
    	private TextView Kssj;
    	private TextView Kssc;
    }
}
