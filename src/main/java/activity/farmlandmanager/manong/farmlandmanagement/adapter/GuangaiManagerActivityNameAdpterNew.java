/*
 * Renders irrigation plan entries as rows with an order marker, a fixed avatar, a full name and a
 * planned time. getView reads each IrriPlans item by index from the list given to the constructor.
 * Recycled rows are reused through a ViewHolder kept in the view tag.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.bean.GuanGaiActivityBeanNew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class GuangaiManagerActivityNameAdpterNew extends BaseAdapter{

    private Context context;
    private List<GuanGaiActivityBeanNew.IrriPlans> list;
    public GuangaiManagerActivityNameAdpterNew(Context context,
			List<GuanGaiActivityBeanNew.IrriPlans> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public Object getItem(int position) {
        // Returns the position, not the IrriPlans item.
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder viewHolder = null;
    	// The views are looked up only when a row is first inflated; recycled rows read them back
    	// from the tag.
    	if (convertView == null) {
    		convertView = LayoutInflater.from(context).inflate( R.layout.guangainew_activity_listview_item, null);
    		viewHolder = new ViewHolder();
    		viewHolder.Xh = (TextView) convertView.findViewById(R.id.irriuser_bh);
    		viewHolder.Imageid = (ImageView) convertView.findViewById(R.id.irriuser_tx);
    		viewHolder.Name = (TextView) convertView.findViewById(R.id.irriuser_xm);
    		viewHolder.Sj = (TextView) convertView.findViewById(R.id.irriuser_sj);
    		convertView.setTag(viewHolder);
    	} else {
    		viewHolder = (ViewHolder) convertView.getTag();
    	}

    		String Xh;
    		// The entry numbered 1 shows ">>>" instead of its number. Any other number is padded
    		// with one space on each side, so 4 becomes " 4 ".
    		if(list.get(position).getNo()==1) {
    			Xh = ">>>";
    		}else {
    			Xh = " "+String.valueOf(list.get(position).getNo())+" ";
    		}
    		// Every row gets the same bundled avatar, since the items carry no picture.
    		int Imageid = R.mipmap.heads;
    		String Name = list.get(position).getFull_name();
    		String Sj = list.get(position).getIrri_plan_time();
	    	viewHolder.Xh.setText(Xh);
	    	viewHolder.Imageid.setImageResource(Imageid);
	    	viewHolder.Name.setText(Name);
	    	viewHolder.Sj.setText(Sj);
        return convertView;
    }
    public static class ViewHolder {
    	private TextView Xh;
    	private ImageView Imageid;
    	private TextView Name;
    	private TextView Sj;
    }
}
