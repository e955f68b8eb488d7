/*
 * Binds return-cargo records to list rows, each showing a picture, description, quantity with
 * unit, refund amount, record time and reason. Row views are recycled through a ViewHolder kept in
 * the view tag. Every optional field is either filled or reset to empty, and the image is either
 * loaded or cleared, so a recycled row never keeps the previous record's values.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ReturnCargoListGetBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ReturnCargoListAdapter extends BaseAdapter {

    private Context mcontext;
    private List<ReturnCargoListGetBean.Response> list;

    /**
     * The list is held by reference, not copied, so the caller's changes show up after
     * notifyDataSetChanged.
     */
    public ReturnCargoListAdapter(Context context,List<ReturnCargoListGetBean.Response> data) {
       mcontext = context;
       list = data;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder vhHolder;
        // Inflates a new row and caches its child views in a holder stored in the tag; recycled
        // rows take the holder back from the tag.
        if (view == null){
            vhHolder = new ViewHolder();
            view = LayoutInflater.from(mcontext).inflate(R.layout.activity_return_cargo_list_item,null);
            vhHolder.activity_return_cargo_list_item_picture = view.findViewById(R.id.activity_return_cargo_list_item_picture);
            vhHolder.activity_return_cargo_list_item_describe = view.findViewById(R.id.activity_return_cargo_list_item_describe);
            vhHolder.activity_return_cargo_list_item_num = view.findViewById(R.id.activity_return_cargo_list_item_num);
            vhHolder.activity_return_cargo_list_item_money = view.findViewById(R.id.activity_return_cargo_list_item_money);
            vhHolder.activity_return_cargo_list_item_time = view.findViewById(R.id.activity_return_cargo_list_item_time);
            vhHolder.activity_return_cargo_list_item_reason = view.findViewById(R.id.activity_return_cargo_list_item_reason);
            view.setTag(vhHolder);
        }
        else {
            vhHolder = (ViewHolder) view.getTag();
        }
        // The picture address is the server prefix plus the record's relative path, and the
        // default image is shown if loading fails; with no path, clear cancels any pending load
        // and empties the view so a recycled row does not show an old picture.
        if (!CheckUtil.IsEmpty(list.get(position).getPict_addr())){
            String pic = list.get(position).getPict_addr();
            pic = "http://www.farm-service.example:8088"+pic;
            Glide.with(mcontext).load(pic)
                    .apply(RequestOptions.errorOf(R.mipmap.default_image))
                    .into(vhHolder.activity_return_cargo_list_item_picture);
        } else {
            Glide.with(mcontext).clear(vhHolder.activity_return_cargo_list_item_picture);
        }
        if (!CheckUtil.IsEmpty(list.get(position).getDescribe())){
            vhHolder.activity_return_cargo_list_item_describe.setText(list.get(position).getDescribe());
        } else {
            vhHolder.activity_return_cargo_list_item_describe.setText("");
        }
        // Quantity is shown only when a unit is present, joined by two spaces, e.g. 5 and "kg"
        // give "5  kg"; without a unit the field is left empty.
        if (!CheckUtil.IsEmpty(list.get(position).getUnit())){
            vhHolder.activity_return_cargo_list_item_num.setText(list.get(position).getReturn_number()+"  "+list.get(position).getUnit());
        } else {
            vhHolder.activity_return_cargo_list_item_num.setText("");
        }
        // Set on every bind with no blank check, prefixed with the currency sign.
        vhHolder.activity_return_cargo_list_item_money.setText("￥"+list.get(position).getReturn_money());
        if (!CheckUtil.IsEmpty(list.get(position).getReturn_record_time())){
            vhHolder.activity_return_cargo_list_item_time.setText(list.get(position).getReturn_record_time());
        } else {
            vhHolder.activity_return_cargo_list_item_time.setText("");
        }
        if (!CheckUtil.IsEmpty(list.get(position).getReturn_memo())){
            vhHolder.activity_return_cargo_list_item_reason.setText(list.get(position).getReturn_memo());
        } else {
            vhHolder.activity_return_cargo_list_item_reason.setText("");
        }


        return view;
    }

    /**
     * Child views of one row; the price field is never looked up or set in getView.
     */
    class ViewHolder{
        private ImageView activity_return_cargo_list_item_picture;

        private TextView activity_return_cargo_list_item_describe;
        private TextView activity_return_cargo_list_item_num;
        private TextView activity_return_cargo_list_item_price;
        private TextView activity_return_cargo_list_item_money;
        private TextView activity_return_cargo_list_item_time;
        private TextView activity_return_cargo_list_item_reason;

    }
}
