/*
 * Binds order-tracking entries from the inherited list to rows, each showing an entry's detail
 * text and date next to a status dot. The MyGetView override inflates a row only when no recycled
 * view is given, caches its child views in a ViewHolder stored as the view's tag, and reads them
 * back when the view is reused. The entry at position 0 gets a green dot and every later entry a
 * gray one.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.bean.OrderTrackingBean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class OrderTrackingAdapter extends MyBaseAdapter<OrderTrackingBean.ec_order_track>{
    /**
     * Kept here so that MyGetView can inflate the row layout.
     */
    private Context context;
    public OrderTrackingAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View MyGetView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_order_tracking_item,null);
            viewHolder =  new ViewHolder();
            viewHolder.tv_order_tracking_item_orders_detail = (TextView) convertView.findViewById(R.id.tv_order_tracking_item_orders_detail);
            viewHolder.tv_order_tracking_item_orders_time = (TextView) convertView.findViewById(R.id.tv_order_tracking_item_orders_time);
            viewHolder.iv_order_tracking_item_orders = (ImageView) convertView.findViewById(R.id.iv_order_tracking_item_orders);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OrderTrackingBean.ec_order_track orderTrackingBean = list.get(position);
        viewHolder.tv_order_tracking_item_orders_detail.setText(orderTrackingBean.getOrders_detail());
        viewHolder.tv_order_tracking_item_orders_time.setText(orderTrackingBean.getDate());
        // Both branches set the background, so a recycled view that last showed the first entry
        // does not keep its green dot. For example, a view reused at position 3 is switched to
        // gray.
        if(position == 0){
            viewHolder.iv_order_tracking_item_orders.setBackgroundResource(R.mipmap.point_green);
        }else{
            viewHolder.iv_order_tracking_item_orders.setBackgroundResource(R.mipmap.point_gray);
        }
        return convertView;
    }


    /**
     * Holds the row's views so each findViewById runs once per inflated row, not on every bind.
     */
    class ViewHolder{
        public TextView tv_order_tracking_item_orders_detail;
        public TextView tv_order_tracking_item_orders_time;
        public ImageView iv_order_tracking_item_orders;

    }

}
