/*
 * Fills order rows showing the round, order type, payment and delivery status, expected delivery
 * time, amount and farmland name. Type and status arrive as string codes and are mapped to fixed
 * labels through equals chains. An unmatched or null code gets a fallback label. Every field is
 * written on each bind, so a recycled row keeps no text from an earlier order.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.bean.FertilizationSucceedListActivityBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 *
 * 智能施肥成功显示列表
 */

public class FertilizationSucceedListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference; getCount and getView read it directly.
     */
    private List<FertilizationSucceedListActivityBean.Response> list;

   public FertilizationSucceedListAdapter(Context context, List<FertilizationSucceedListActivityBean.Response> responses){
       this.context = context;
       this.list = responses;
   }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the order object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView==null){
            // The holder is created only when a new view is inflated and is then reused through
            // the view's tag.
            convertView= LayoutInflater.from(context).inflate(R.layout.layout_order_manage_items,null);
            viewHolder=new ViewHolder();
            viewHolder.tv_order_manage_round=(TextView)convertView.findViewById(R.id.tv_order_manage_round);
            viewHolder.tv_order_manage_name=(TextView)convertView.findViewById(R.id.tv_order_manage_name);
            viewHolder.tv_order_manage_state=(TextView)convertView.findViewById(R.id.tv_order_manage_state);
            viewHolder.tv_order_manage_delivery =(TextView)convertView.findViewById(R.id.tv_order_manage_delivery);
            viewHolder.tv_order_manage_la_name =(TextView)convertView.findViewById(R.id.tv_order_manage_la_name);
            viewHolder.tv_order_manage_money =(TextView)convertView.findViewById(R.id.tv_order_manage_money);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        // The round is only set when present. Otherwise the round text is cleared.
        if (!CheckUtil.IsEmpty(list.get(position).getFer_round())){
            String round = list.get(position).getFer_round();
            viewHolder.tv_order_manage_round.setText("第"+round+"轮");
        }else {
            viewHolder.tv_order_manage_round.setText("");
        }
        // Type codes: "1" soil-test order, "2" and "3" both fertilization order, "4" spraying
        // order; anything else, including null, gets the undetermined label because the constant's
        // equals handles null.
        String is_delay = list.get(position).getOp_type();
        if ("1".equals(is_delay)){
            viewHolder.tv_order_manage_name.setText("测土订单");
        }else if ("2".equals(is_delay)){
            viewHolder.tv_order_manage_name.setText("施肥订单");
        }else if ("3".equals(is_delay)){
            viewHolder.tv_order_manage_name.setText("施肥订单");
        }else if ("4".equals(is_delay)){
            viewHolder.tv_order_manage_name.setText("打药订单");
        }else {
            viewHolder.tv_order_manage_name.setText("订单类型尚不明确");
        }

        // Status codes "0" to "9" map to ten labels, for example "6" gives 配送中 (in delivery); any
        // other value gets the undetermined status label.
        String op_status = list.get(position).getOp_status();
        if ("0".equals(op_status)){
            viewHolder.tv_order_manage_state.setText("未付款");
        }else if ("1".equals(op_status)){
            viewHolder.tv_order_manage_state.setText("已付款");
        }else if ("2".equals(op_status)){
            viewHolder.tv_order_manage_state.setText("取消");
        }else if ("3".equals(op_status)){
            viewHolder.tv_order_manage_state.setText("删除");
        }else if ("4".equals(op_status)){
            viewHolder.tv_order_manage_state.setText("等待发货");
        }else if ("5".equals(op_status)){
            viewHolder.tv_order_manage_state.setText("等待配送");
        }else if ("6".equals(op_status)){
            viewHolder.tv_order_manage_state.setText("配送中");
        }else if ("7".equals(op_status)){
            viewHolder.tv_order_manage_state.setText("已到达");
        }else if ("8".equals(op_status)){
            viewHolder.tv_order_manage_state.setText("施肥中");
        }else if ("9".equals(op_status)){
            viewHolder.tv_order_manage_state.setText("已完成");
        } else {
            viewHolder.tv_order_manage_state.setText("订单状态尚不明确");
        }
        // A null or empty time still shows the label followed by a no-information placeholder.
        if (!TextUtils.isEmpty(list.get(position).getExpect_arr_time())){
            viewHolder.tv_order_manage_delivery.setText("预计送达时间: "+list.get(position).getExpect_arr_time());
        }else {
            viewHolder.tv_order_manage_delivery.setText("预计送达时间: "+"暂无该信息");
        }

        //订单金额：
        viewHolder.tv_order_manage_money.setText("订单金额："+list.get(position).getAmount_money()+"元");

        String la_bh = list.get(position).getIs_service()+"";
        // The farmland name is only set when present. Otherwise the farmland name text is
        // cleared.
        if (!TextUtils.isEmpty(list.get(position).getLa_name())){
            viewHolder.tv_order_manage_la_name.setText("农田名称："+list.get(position).getLa_name());
        }else {
            viewHolder.tv_order_manage_la_name.setText("");
        }

        return convertView;
    }
    class ViewHolder{
        //轮次
        public TextView tv_order_manage_round;
        //订单名称
        public TextView tv_order_manage_name;
        //订单金额
        public TextView tv_order_manage_money;
        //订单状态
        public TextView tv_order_manage_state;
        //预计送达日期
        public TextView tv_order_manage_delivery;
        //农田名称
        public TextView tv_order_manage_la_name;
    }
}
