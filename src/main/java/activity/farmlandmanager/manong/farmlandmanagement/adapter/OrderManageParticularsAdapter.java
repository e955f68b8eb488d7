/*
 * Binds the line items of one order's details to rows of the layout_order_manage_particulars_item
 * layout. It extends MyBaseAdapter, which supplies the list read by MyGetView. Each row shows an
 * order number, name, quantity, unit and total price, and caches its five text views in a
 * ViewHolder tag for reuse.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.bean.OrderManageParticularsBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class OrderManageParticularsAdapter extends MyBaseAdapter<OrderManageParticularsBean.order_detail>{

    private Context context;

    public OrderManageParticularsAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View MyGetView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_order_manage_particulars_item,null);
            viewHolder = new ViewHolder();
            viewHolder.orders_no = (TextView) convertView.findViewById(R.id.tv_order_particulars_orders_no);
            viewHolder.describe = (TextView) convertView.findViewById(R.id.tv_order_particulars_describe);
            viewHolder.number = (TextView) convertView.findViewById(R.id.tv_order_particulars_number);
            viewHolder.unit = (TextView) convertView.findViewById(R.id.tv_order_particulars_unit);
            viewHolder.total_price = (TextView) convertView.findViewById(R.id.tv_order_particulars_total_price);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The item is taken from the inherited list by position.
        OrderManageParticularsBean.order_detail orderManageParticularsBean = list.get(position);

        // An empty order number shows "0". Otherwise, prefixing "" turns the value into a String,
        // so setText shows it as text whatever its type.
        if (CheckUtil.IsEmpty(orderManageParticularsBean.getOrders_no())) {
            viewHolder.orders_no.setText("0");
        }else {
            viewHolder.orders_no.setText("" + orderManageParticularsBean.getOrders_no());
        }
        // These fields are concatenated without an empty check, so a null value appears as the
        // text "null" after its label.
        viewHolder.describe.setText("名称:" + orderManageParticularsBean.getDescribe());
        viewHolder.number.setText("数量:" + orderManageParticularsBean.getNumber());
        viewHolder.unit.setText("单位:" + orderManageParticularsBean.getUnit());

        // The total is printed as-is between the label and 元. For example, 12.5 shows as
        // "总价:12.5元", without fixed decimals.
        viewHolder.total_price.setText("总价:" + orderManageParticularsBean.getTotal_price() + "元");
        return convertView;
    }

    class ViewHolder{
        public TextView orders_no;//条数
        public TextView describe;
        public TextView number;//数量
        public TextView unit;//单位
        public TextView total_price;//总价
    }
}
