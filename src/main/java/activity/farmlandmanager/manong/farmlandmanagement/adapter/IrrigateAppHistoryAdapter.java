/*
 * Binds a list of irrigation application history records to rows of an AdapterView such as a
 * ListView. The caller passes the record list to the constructor, and getView reads it by position
 * each time a row is drawn. Each row's layout is inflated once, and its six text views are cached
 * in a ViewHolder stored as the view's tag. The views are then filled from the record's land name,
 * device memo, date, duration, state and application time.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.bean.IrrigatePlantHistoryBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class IrrigateAppHistoryAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied, so getCount and getView always see the caller's current list
     * contents.
     */
    private List<IrrigatePlantHistoryBean.Response> list;

    public IrrigateAppHistoryAdapter(Context activity, List<IrrigatePlantHistoryBean.Response> list) {
        this.context = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The row count is the list size, so a null list throws here before any row is drawn.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the record, so callers of getItem get an Integer back.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // views looked up once. A recycled row reuses the ViewHolder from its tag, which avoids
        // findViewById on every scroll.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_irrigate_apply_history_item, null);
            viewHolder = new ViewHolder();
            viewHolder.irrigate_apply_history_la_name = (TextView) convertView.findViewById(R.id.irrigate_apply_history_la_name);//地块名字
            viewHolder.irrigate_apply_history_irrigate_name = (TextView) convertView.findViewById(R.id.irrigate_apply_history_irrigate_name);//灌溉名字
            viewHolder.irrigate_apply_history_irrigate_time = (TextView) convertView.findViewById(R.id.irrigate_apply_history_irrigate_time);//灌溉日期
            viewHolder.irrigate_apply_history_duration = (TextView) convertView.findViewById(R.id.irrigate_apply_history_duration);//灌溉时长
            viewHolder.irrigate_apply_history_apply_time = (TextView) convertView.findViewById(R.id.irrigate_apply_history_apply_time);//申请时间
            viewHolder.irrigate_apply_history_station = (TextView) convertView.findViewById(R.id.irrigate_apply_history_station);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The record at this position is read through list.get for each field; every field is
        // handled as a String and may be empty or null.
        String la_name = list.get(position).getLa_name();
        String datetime = list.get(position).getDatetime();
        String duration = list.get(position).getDuration();
        String dev_bh = list.get(position).getDev_bh();
        String dev_memo = list.get(position).getDev_memo();
        String apply_time = list.get(position).getApply_time();
        String state = list.get(position).getStatue();

        // An empty field clears the text, so a recycled row does not keep the text of the row it
        // showed before.
        if (!CheckUtil.IsEmpty(la_name)) {
            viewHolder.irrigate_apply_history_la_name.setText(la_name);
        } else {
            viewHolder.irrigate_apply_history_la_name.setText("");
        }
        if (!CheckUtil.IsEmpty(dev_memo)) {
            viewHolder.irrigate_apply_history_irrigate_name.setText(dev_memo);
        } else {
            viewHolder.irrigate_apply_history_irrigate_name.setText("");
        }
        if (!CheckUtil.IsEmpty(datetime)) {
            viewHolder.irrigate_apply_history_irrigate_time.setText(datetime);
        } else {
            viewHolder.irrigate_apply_history_irrigate_time.setText("");
        }
        if (!CheckUtil.IsEmpty(duration)) {
            viewHolder.irrigate_apply_history_duration.setText(duration);
        } else {
            viewHolder.irrigate_apply_history_duration.setText("");
        }
        // State "0" shows 未处理 (unprocessed), and any other non-empty value, such as "1" or "2",
        // shows 已处理 (processed). For example, "5" also reads as processed.
        if (!CheckUtil.IsEmpty(state)) {
            if ("0".equals(state)) {
                viewHolder.irrigate_apply_history_station.setText("未处理");
            } else {
                viewHolder.irrigate_apply_history_station.setText("已处理");
            }
        } else {
            viewHolder.irrigate_apply_history_station.setText("");
        }
        if (!CheckUtil.IsEmpty(apply_time)) {
            viewHolder.irrigate_apply_history_apply_time.setText(apply_time);
        } else {
            viewHolder.irrigate_apply_history_apply_time.setText("");
        }
        return convertView;
    }

    /**
     * Caches the six text views of one inflated row so that a recycled row can be refilled without
     * looking them up again.
     */
    class ViewHolder {
        public TextView irrigate_apply_history_la_name;//地块名字
        public TextView irrigate_apply_history_irrigate_name;//灌溉名字
        public TextView irrigate_apply_history_irrigate_time;//灌溉日期
        public TextView irrigate_apply_history_duration;//灌溉时长
        public TextView irrigate_apply_history_apply_time;//申请时间
        public TextView irrigate_apply_history_station;//状态
    }
}
