/*
 * Binds order records to rows of an order list, showing a picture, shop or land name, status,
 * time, quantity, description and price. The status code decides the status text and color, the
 * action button label, whether the delete button shows, and whether the price reads as due or
 * paid. Each row sets three click listeners on every getView. Each listener reports the clicked
 * action code, with the row's order fields and the action button's current text, to the
 * OrderManagerInterface passed to the constructor.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.bean.OrderManagerBeans;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.DecimalFormat;
import java.util.List;

public class OrderManageAdapters extends BaseAdapter{
    private Context context;
    private List<OrderManagerBeans.Response> list;
    /**
     * Receives every click on a row. Without it, each click throws when the listener calls it.
     */
    private OrderManagerInterface orderManagerInterface;
    private int mposition;

    /**
     * First argument: 1 is the delete button, 2 the action button and 3 the whole row. The op_type
     * argument carries the action button's current text, such as 去支付 or 再次购买, not an order type.
     */
    public interface OrderManagerInterface{

        void ordermanagerInterface(int i, int app_bh, int price_list_id, String op_type, double amount_money,String op_status);

    }

    public OrderManageAdapters(Context activity, List<OrderManagerBeans.Response> list, OrderManagerInterface passbackViewInterface) {
        this.context = activity;
        this.list = list;
        this.orderManagerInterface = passbackViewInterface;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returns the position, not the record.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderManageAdapters.ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_order,null);
            viewHolder = new OrderManageAdapters.ViewHolder();
            viewHolder.ll_order_manager_to_detail = (LinearLayout) convertView.findViewById(R.id.ll_order_manager_to_detail);
            viewHolder.tv_order_manager_store_name = (TextView) convertView.findViewById(R.id.tv_order_manager_store_name);
            viewHolder.tv_order_maneger_statue = (TextView) convertView.findViewById(R.id.tv_order_maneger_statue);
            viewHolder.tv_order_manager_delete = (TextView) convertView.findViewById(R.id.tv_order_manager_delete);
            viewHolder.iv_order_manager_pict_adds = (ImageView) convertView.findViewById(R.id.iv_order_manager_pict_adds);
            viewHolder.tv_order_manager_describe = (TextView) convertView.findViewById(R.id.tv_order_manager_describe);
            viewHolder.tv_ordermanager_amount_money = (TextView) convertView.findViewById(R.id.tv_ordermanager_amount_money);
            viewHolder.tv_order_manager_buy_again = (TextView) convertView.findViewById(R.id.tv_order_manager_buy_again);
            viewHolder.tv_order_manager_time = (TextView) convertView.findViewById(R.id.tv_order_manager_time);
            viewHolder.tv_order_manager_number = (TextView) convertView.findViewById(R.id.tv_order_manager_number);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (OrderManageAdapters.ViewHolder) convertView.getTag();
        }
        mposition = position;
        // These final copies let the anonymous click listeners below capture this row's position,
        // bean and holder.
        final int pos = position;
        final OrderManagerBeans.Response orderManageBean =  list.get(pos);
        final OrderManageAdapters.ViewHolder holder = viewHolder;

        //获取图片地址
        String pict_addr = orderManageBean.getPict_addr();
        // A relative picture path gets the fixed server host prepended, and Glide shows
        // default_image if loading fails. With no path any pending load is cleared and
        // default_image is shown.
        if (!CheckUtil.IsEmpty(pict_addr)) {
            pict_addr = "http://www.orderserver.example:8088" + pict_addr;
            Glide.with(context).load(pict_addr).apply(RequestOptions.errorOf(R.mipmap.default_image)).into(viewHolder.iv_order_manager_pict_adds);
        }else {
            Glide.with(context).clear(viewHolder.iv_order_manager_pict_adds);
            viewHolder.iv_order_manager_pict_adds.setImageResource(R.mipmap.default_image);
        }

        // Clears any background first, so only a status "8" row shows the succeed3 image. Without
        // this, a recycled row would keep the image.
        viewHolder.tv_order_maneger_statue.setBackgroundResource(0);
        // Each known status sets all four of text, text color, button label and delete visibility.
        // Statuses "0" and "7" label the button 去支付 (go to pay), and the others 再次购买 (buy again).
        // Delete shows only for "2", "4", "6" and "8". An empty or unknown status sets none of
        // these, so a recycled row keeps the previous row's values.
        if (!CheckUtil.IsEmpty(orderManageBean.getOp_status())){
            if ("0".equals(orderManageBean.getOp_status())) {
                viewHolder.tv_order_maneger_statue.setText("未付款");
                viewHolder.tv_order_maneger_statue.setTextColor(viewHolder.tv_order_maneger_statue.getResources().getColor(R.color.red));
                viewHolder.tv_order_manager_buy_again.setText("去支付");
                viewHolder.tv_order_manager_delete.setVisibility(View.GONE);
            }else if ("1".equals(orderManageBean.getOp_status())){
                viewHolder.tv_order_maneger_statue.setText("已付款");
                viewHolder.tv_order_maneger_statue.setTextColor(viewHolder.tv_order_maneger_statue.getResources().getColor(R.color.red));
                viewHolder.tv_order_manager_buy_again.setText("再次购买");
                viewHolder.tv_order_manager_delete.setVisibility(View.GONE);
            }else if ("2".equals(orderManageBean.getOp_status())){
                viewHolder.tv_order_maneger_statue.setText("已取消");
                viewHolder.tv_order_maneger_statue.setTextColor(viewHolder.tv_order_maneger_statue.getResources().getColor(R.color.gray));
                viewHolder.tv_order_manager_buy_again.setText("再次购买");
                viewHolder.tv_order_manager_delete.setVisibility(View.VISIBLE);
            }else if ("3".equals(orderManageBean.getOp_status())){
                viewHolder.tv_order_maneger_statue.setText("已删除");
                viewHolder.tv_order_maneger_statue.setTextColor(viewHolder.tv_order_maneger_statue.getResources().getColor(R.color.red));
                viewHolder.tv_order_manager_buy_again.setText("再次购买");
                viewHolder.tv_order_manager_delete.setVisibility(View.GONE);
            }else if ("4".equals(orderManageBean.getOp_status())){
                viewHolder.tv_order_maneger_statue.setText("已失效");
                viewHolder.tv_order_maneger_statue.setTextColor(viewHolder.tv_order_maneger_statue.getResources().getColor(R.color.red));
                viewHolder.tv_order_manager_buy_again.setText("再次购买");
                viewHolder.tv_order_manager_delete.setVisibility(View.VISIBLE);
            }else if ("5".equals(orderManageBean.getOp_status())){
                viewHolder.tv_order_maneger_statue.setText("支付失败");
                viewHolder.tv_order_maneger_statue.setTextColor(viewHolder.tv_order_maneger_statue.getResources().getColor(R.color.red));
                viewHolder.tv_order_manager_buy_again.setText("再次购买");
                viewHolder.tv_order_manager_delete.setVisibility(View.GONE);
            }else if ("6".equals(orderManageBean.getOp_status())){
                viewHolder.tv_order_maneger_statue.setText("已退款");
                viewHolder.tv_order_maneger_statue.setTextColor(viewHolder.tv_order_maneger_statue.getResources().getColor(R.color.red));
                viewHolder.tv_order_manager_buy_again.setText("再次购买");
                viewHolder.tv_order_manager_delete.setVisibility(View.VISIBLE);
            }else if ("7".equals(orderManageBean.getOp_status())){
                viewHolder.tv_order_maneger_statue.setText("先用后付");
                viewHolder.tv_order_maneger_statue.setTextColor(viewHolder.tv_order_maneger_statue.getResources().getColor(R.color.red));
                viewHolder.tv_order_manager_buy_again.setText("去支付");
                viewHolder.tv_order_manager_delete.setVisibility(View.GONE);
            }else if ("8".equals(orderManageBean.getOp_status())){
                // Status "8" sets a background image and clears the status text.
                viewHolder.tv_order_maneger_statue.setBackgroundResource(R.mipmap.succeed3);
                viewHolder.tv_order_maneger_statue.setText("");
                viewHolder.tv_order_manager_buy_again.setText("再次购买");
                viewHolder.tv_order_maneger_statue.setTextColor(viewHolder.tv_order_maneger_statue.getResources().getColor(R.color.red));
                viewHolder.tv_order_manager_delete.setVisibility(View.VISIBLE);
            }
        }

        if (!CheckUtil.IsEmpty(orderManageBean.getOp_time())){
            viewHolder.tv_order_manager_time.setText(orderManageBean.getOp_time());
        }else {
            viewHolder.tv_order_manager_time.setText("");
        }

        if (!CheckUtil.IsEmpty(orderManageBean.getNumber())){
            // Joins the quantity and unit with spaces. For example, number "3" and unit "kg" give
            // "共 3 kg". A null unit prints as "null".
            viewHolder.tv_order_manager_number.setText("共 " + orderManageBean.getNumber() + " " + orderManageBean.getUnit());
        }else {
            viewHolder.tv_order_manager_number.setText("");
        }

        if (!CheckUtil.IsEmpty(orderManageBean.getDescribe())){
            viewHolder.tv_order_manager_describe.setText(orderManageBean.getDescribe());
        }else {
            viewHolder.tv_order_manager_describe.setText("");
        }

        if (!CheckUtil.IsEmpty(orderManageBean.getAmount_money())){
            String amount_money = "实付款:￥ " + orderManageBean.getAmount_money() + " 元";

            // Statuses "0", "4", "5" and "7" label the amount 需付款 (amount due), and the rest 实付款
            // (amount paid). The pattern "#,##0.00" always gives two decimals with grouping. For
            // example, 1234.5 becomes "1,234.50" and 0.5 becomes "0.50", using the default
            // locale's symbols.
            if("0".equals(orderManageBean.getOp_status()) ||"4".equals(orderManageBean.getOp_status()) ||"5".equals(orderManageBean.getOp_status()) || "7".equals(orderManageBean.getOp_status())) {
                DecimalFormat df = new DecimalFormat("#,##0.00");
                String  m_price = df.format(orderManageBean.getAmount_money());
                viewHolder.tv_ordermanager_amount_money.setText(Html.fromHtml("需付款: <strong><font color = red>￥" + m_price +
                        "</font><strong>"));
            }else {
                DecimalFormat df = new DecimalFormat("#,##0.00");
                String  m_price = df.format(orderManageBean.getAmount_money());
                viewHolder.tv_ordermanager_amount_money.setText(Html.fromHtml("实付款: <strong><font color = red>￥" + m_price +
                        "</font><strong>"));
            }
        }else {
            // With no amount, a fixed "￥0.0" is shown, with one decimal rather than the two used
            // by the formatted branches.
            viewHolder.tv_ordermanager_amount_money.setText(Html.fromHtml("需付款: <strong><font color = red>￥0.0</font><strong>"));
        }

        if (!CheckUtil.IsEmpty(orderManageBean.getLa_name())) {
            viewHolder.tv_order_manager_store_name.setText(orderManageBean.getLa_name());
        }else {
            viewHolder.tv_order_manager_store_name.setText("");
        }

        // Listeners are replaced on every getView, so a recycled view reports the bean now bound
        // to it. The button text is read when the click happens, not when the row is bound.
        viewHolder.tv_order_manager_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderManagerInterface.ordermanagerInterface(1,orderManageBean.getApp_bh(),orderManageBean.getPrice_list_id(), holder.tv_order_manager_buy_again.getText().toString(),orderManageBean.getAmount_money(),orderManageBean.getOp_status());
            }
        });

        viewHolder.tv_order_manager_buy_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderManagerInterface.ordermanagerInterface(2,orderManageBean.getApp_bh(),orderManageBean.getPrice_list_id(), holder.tv_order_manager_buy_again.getText().toString(),orderManageBean.getAmount_money(),orderManageBean.getOp_status());
            }
        });

        // A tap anywhere on the detail container reports action 3 with the same fields as the
        // buttons.
        viewHolder.ll_order_manager_to_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderManagerInterface.ordermanagerInterface(3,orderManageBean.getApp_bh(),orderManageBean.getPrice_list_id(), holder.tv_order_manager_buy_again.getText().toString(),orderManageBean.getAmount_money(),orderManageBean.getOp_status());
            }
        });
        return convertView;
    }

    /**
     * Caches the ten views of one inflated row. It is stored as the row's tag and retrieved when
     * the row is recycled.
     */
    class ViewHolder {
        public LinearLayout ll_order_manager_to_detail;
        public TextView tv_order_manager_store_name;//店铺名称
        public TextView tv_order_maneger_statue;
        public TextView tv_order_manager_delete;//删除订单
        public ImageView iv_order_manager_pict_adds;
        public TextView tv_order_manager_number;//数量
        public TextView tv_order_manager_describe;
        public TextView tv_ordermanager_amount_money;
        public TextView tv_order_manager_buy_again;
        public TextView tv_order_manager_time;
    }
}
