/*
 * Displays a list of fertilizing plans, one row per ShifeiPlantListBean.ShiFeiPlantResponseBean,
 * with the planned time range, planned amount in kg, the round and a state label. getView reuses
 * rows through a ViewHolder stored with setTag and fills every field on each bind. Buttons and
 * callbacks are absent; the adapter reads the list it was given by reference, so the caller can
 * refresh it by changing that list and notifying.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ShifeiPlantListBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class ShifeiPlantListAdapter extends BaseAdapter {
    private Context context;
    private List<ShifeiPlantListBean.ShiFeiPlantResponseBean> list;


    public ShifeiPlantListAdapter(Context context, List<ShifeiPlantListBean.ShiFeiPlantResponseBean> list) {
        this.context = context;
        this.list = list;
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

    /**
     * Each bind sets the text of all four views, including blank text in the fallback branches, so
     * a recycled row shows none of the previous item's values.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_shifei_plant_list_item, null);
            viewHolder.tv_shifei_plant_amount = (TextView) convertView.findViewById(R.id.tv_shifei_plant_amount);
            viewHolder.tv_shifei_plant_group = (TextView) convertView.findViewById(R.id.tv_shifei_plant_group);
            viewHolder.tv_shifei_plant_state = (TextView) convertView.findViewById(R.id.tv_shifei_plant_state);
            viewHolder.tv_shifei_plant_time = (TextView) convertView.findViewById(R.id.tv_shifei_plant_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String irri_group_name = list.get(position).getIrri_group_name();  //灌溉组名称
        int fertilizer_round = list.get(position).getFertilizer_round();  //施肥轮次
        String fertilizer_start_time = list.get(position).getFertilizer_start_time();  //计划施肥开始时间
        String fertilizer_end_time = list.get(position).getFertilizer_end_time();   //计划施肥结束时间
        double fertilizer_amount = list.get(position).getFertilizer_amount();    // 计划施肥量
        // The time range is shown only when both start and end time pass CheckUtil.IsEmpty; if
        // either fails, the placeholder 暂无灌溉计划 appears instead.
        if (!CheckUtil.IsEmpty(fertilizer_start_time) && !CheckUtil.IsEmpty(fertilizer_end_time)) {
            viewHolder.tv_shifei_plant_time.setText(fertilizer_start_time + "  至 " + fertilizer_end_time);
        } else {
            viewHolder.tv_shifei_plant_time.setText("暂无灌溉计划");
        }
        // The double is joined directly to the string, so 12.0 shows as 12.0kg.
        viewHolder.tv_shifei_plant_amount.setText(fertilizer_amount + "kg");
        String fertilizer_state = list.get(position).getFertilizer_state();          //施肥状态
        // The group name only decides whether a label appears; the text shown is the fertilizer
        // round, e.g. round 3 gives 第 3 轮.
        if (!CheckUtil.IsEmpty(irri_group_name)) {
            viewHolder.tv_shifei_plant_group.setText("第 " + fertilizer_round + " 轮");
        } else {
            viewHolder.tv_shifei_plant_group.setText("");
        }

        // State codes -1 to 5 mean no plan, waiting, in progress, done, paused, pre-fertilizer
        // water and post-fertilizer water. Any other value, including null, reaches the final
        // branch and blanks the label, because equals is called on the literals.
        if ("-1".equals(fertilizer_state)) {
            viewHolder.tv_shifei_plant_state.setText("无施肥计划");
        } else if ("0".equals(fertilizer_state)) {
            viewHolder.tv_shifei_plant_state.setText("等待施肥");
        } else if ("1".equals(fertilizer_state)) {
            viewHolder.tv_shifei_plant_state.setText("正在施肥");
        } else if ("2".equals(fertilizer_state)) {
            viewHolder.tv_shifei_plant_state.setText("施肥完成");
        } else if ("3".equals(fertilizer_state)) {
            viewHolder.tv_shifei_plant_state.setText("暂停施肥");
        } else if ("4".equals(fertilizer_state)) {
            viewHolder.tv_shifei_plant_state.setText("肥前水");
        } else if ("5".equals(fertilizer_state)) {
            viewHolder.tv_shifei_plant_state.setText("肥后水");
        } else {
            viewHolder.tv_shifei_plant_state.setText("");
        }

        return convertView;
    }

    class ViewHolder {
        TextView tv_shifei_plant_time;   //施肥计划时间
        TextView tv_shifei_plant_amount;   //计划施肥量
        TextView tv_shifei_plant_group;        //施肥轮次
        TextView tv_shifei_plant_state;    //施肥计划状态
    }
}
