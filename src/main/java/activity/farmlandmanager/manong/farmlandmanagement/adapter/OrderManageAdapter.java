/*
 * Binds order records to rows of the layout_order_manage_item layout, filling an order-type label,
 * a status label, a demand time and a land name. It extends MyBaseAdapter, which supplies the list
 * read here, and overrides MyGetView to build each row. Views are inflated once per recycled row
 * and cached in a ViewHolder kept as the view's tag.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.bean.OrderManageBean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class OrderManageAdapter extends MyBaseAdapter<OrderManageBean>{

    /**
     * Kept in this class so that MyGetView can get a LayoutInflater from it.
     */
    private Context context;

    public OrderManageAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Builds or refills one row from list.get(position), where list comes from MyBaseAdapter.
     */
    @Override
    public View MyGetView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_order_manage_item,null);
            viewHolder = new ViewHolder();
            viewHolder.op_type = (TextView) convertView.findViewById(R.id.order_manage_op_type);
            viewHolder.op_status = (TextView) convertView.findViewById(R.id.order_manage_op_status);
            viewHolder.demand_time = (TextView) convertView.findViewById(R.id.order_manage_demand_time);
            viewHolder.la_name = (TextView) convertView.findViewById(R.id.order_manage_la_name);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        OrderManageBean orderManage = list.get(position);
        // Maps the op_type code to a label: "0" is a soil-testing order, "3" a spraying order, and
        // both "1" and "2" give the same fertilising label. Any other value, including null,
        // leaves the view's current text unchanged.
        if ("0".equals(orderManage.getOp_type())) {
            viewHolder.op_type.setText("订单类型:测土订单");
        }else if ("1".equals(orderManage.getOp_type())){
            viewHolder.op_type.setText("订单类型:施肥订单");
        }else if ("2".equals(orderManage.getOp_type())){
            viewHolder.op_type.setText("订单类型:施肥订单");
        }else if ("3".equals(orderManage.getOp_type())){
            viewHolder.op_type.setText("订单类型:打药订单");
        }
        // Codes "0" to "4" map to unpaid, paid, cancelled, deleted and completed. Any other code
        // leaves the status text as it was.
        if ("0".equals(orderManage.getOp_status())) {
            viewHolder.op_status.setText("未付款");
        }else if ("1".equals(orderManage.getOp_status())){
            viewHolder.op_status.setText("已付款");
        }else if ("2".equals(orderManage.getOp_status())){
            viewHolder.op_status.setText("取消");
        }else if ("3".equals(orderManage.getOp_status())){
            viewHolder.op_status.setText("删除");
        }else if ("4".equals(orderManage.getOp_status())){
            viewHolder.op_status.setText("已完成");
        }
        // String concatenation turns a null demand time into the text "null" after the prefix.
        viewHolder.demand_time.setText("需求时间:" + orderManage.getDemand_time());
        viewHolder.la_name.setText(orderManage.getLa_name());
        return convertView;
    }

    class ViewHolder{
        public TextView op_type;//订单类型
        public TextView op_status;//订单状态
        public TextView demand_time;//需求日期
        public TextView la_name;//地块名称
    }
}
