/*
 * Binds fertilizing-plan rows, one per ShiFeiPlantListItemBean.FerPlants, into swipeable list
 * items that show status, round, per-mu amounts and three water-phase durations. getView reuses
 * rows through a tagged ViewHolder, turns each phase percentage of the irrigation duration into
 * hour/minute text with setIrrigateTime2, and wires the row's change and delete buttons. Both
 * buttons close the row's SwipeListLayout and pass the row's round, appl_bh and position to the
 * ShiFeiChangeOrDelete callback. The set of SwipeListLayout instances is shared between this
 * adapter and every row's MyOnSlipStatusListener.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ShiFeiPlantListItemBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.view.MyOnSlipStatusListener;
import activity.farmlandmanager.manong.farmlandmanagement.view.SwipeListLayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Set;

/**
 * List adapter whose backing list and swipe set are held by reference, not copied, so the caller's
 * changes show on the next notifyDataSetChanged.
 */
public class ShiFeiAddPlantAdapter extends BaseAdapter {
    private Context mcontext;
    private List<ShiFeiPlantListItemBean.FerPlants> list;
    private ShiFeiChangeOrDelete mshiFeiChangeOrDelete;

    /**
     * Shared with the creator and handed to every row's MyOnSlipStatusListener; the delete handler
     * takes a row's layout out of it.
     */
    private Set<SwipeListLayout> sets;

    public ShiFeiAddPlantAdapter(Context context, Set<SwipeListLayout> set,
                                 List<ShiFeiPlantListItemBean.FerPlants> ferPlants,
                                 ShiFeiChangeOrDelete shiFeiChangeOrDelete) {
        this.mcontext = context;
        this.list = ferPlants;
        this.mshiFeiChangeOrDelete = shiFeiChangeOrDelete;
        this.sets = set;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new ViewHolder is only built when convertView is null; otherwise the holder stored
        // with setTag on that recycled view is reused.
        ViewHolder vholder = null;
        if (convertView == null) {
            vholder = new ViewHolder();
            convertView = LayoutInflater.from(mcontext)
                    .inflate(R.layout.activity_shifei_plant_item, null);
            vholder.tv_after_fer_water = (TextView) convertView.findViewById(R.id.tv_after_fer_water);
            vholder.tv_befer_fer_water = (TextView) convertView.findViewById(R.id.tv_befer_fer_water);
            vholder.tv_fer_water = (TextView) convertView.findViewById(R.id.tv_fer_water);
            vholder.tv_shifei_lunci = (TextView) convertView.findViewById(R.id.tv_shifei_lunci);
            vholder.tv_suggest_num = (TextView) convertView.findViewById(R.id.tv_suggest_num);
            vholder.tv_real_num = (TextView) convertView.findViewById(R.id.tv_real_num);
            vholder.tv_single_round_amount = (TextView) convertView.findViewById(R.id.tv_single_round_amount);
            vholder.tv_shifei_state = (TextView) convertView.findViewById(R.id.tv_shifei_state);
            vholder.shifei_swip = (SwipeListLayout) convertView.findViewById(R.id.shifei_swip);
            vholder.tv_shifei_change = (TextView) convertView.findViewById(R.id.tv_shifei_change);
            vholder.tv_shifei_delete = (TextView) convertView.findViewById(R.id.tv_shifei_delete);
            convertView.setTag(vholder);
        } else {
            vholder = (ViewHolder) convertView.getTag();
        }

        int appl_bh = list.get(position).getAppl_bh();
        final int irr_fer_round = list.get(position).getIrr_fer_round();
        double single_round_amount = list.get(position).getSingle_round_amount();
        double proposal_amount_mu = list.get(position).getProposal_amount_mu();
        double actual_amount_mu = list.get(position).getActual_amount_mu();
        int befer_fer_water = list.get(position).getBefer_fer_water();
        int fer_water = list.get(position).getFer_water();
        int after_fer_water = list.get(position).getAfter_fer_water();
        int irri_duration = list.get(position).getIrri_duration();


        // Final copies are needed because the anonymous click listeners below capture these
        // values.
        final int appl_bh1 = appl_bh;
        // Each phase length is a percentage of irri_duration, e.g. irri_duration 5400 and
        // befer_fer_water 20 give 5400 * 0.20 = 1080, formatted as 18分钟; the cast to long drops
        // any fraction.
        String feiqian_str = setIrrigateTime2((long) (irri_duration * (((double) befer_fer_water) / 100)));
        String feihou_str = setIrrigateTime2((long) (irri_duration * (((double) after_fer_water) / 100)));
        String fei_str = setIrrigateTime2((long) (irri_duration * (((double) fer_water) / 100)));
        String status = list.get(position).getStatus();

        if (!CheckUtil.IsEmpty(status) && !CheckUtil.IsEmpty(status)) {
            // Status codes 0 to 3 map to waiting, in progress, done and paused; any other code
            // shows blank text.
            if ("0".equals(status)) {
                vholder.tv_shifei_state.setText("等待施肥");
            } else if ("1".equals(status)) {
                vholder.tv_shifei_state.setText("正在施肥");
            } else if ("2".equals(status)) {
                vholder.tv_shifei_state.setText("施肥完成");
            } else if ("3".equals(status)) {
                vholder.tv_shifei_state.setText("暂停施肥");
            } else {
                vholder.tv_shifei_state.setText("");
            }
        }

        // setIrrigateTime2 returns an empty string for durations under one minute, and that string
        // goes to CheckUtil.IsEmpty to choose between the time and 暂无.
        if (!CheckUtil.IsEmpty(feihou_str)) {
            vholder.tv_after_fer_water.setText("" + feihou_str);
        } else {
            vholder.tv_after_fer_water.setText("暂无");
        }
        if (!CheckUtil.IsEmpty(fei_str)) {
            vholder.tv_fer_water.setText("" + fei_str);
        } else {
            vholder.tv_fer_water.setText("暂无");
        }
        if (!CheckUtil.IsEmpty(feiqian_str)) {
            vholder.tv_befer_fer_water.setText(" " + feiqian_str);
        } else {
            vholder.tv_befer_fer_water.setText("暂无");
        }
        //施肥次数
        vholder.tv_shifei_lunci.setText("第 " + irr_fer_round + " 轮");
        //  建议施肥量
        vholder.tv_suggest_num.setText("建议亩用量 " + proposal_amount_mu + " kg/亩");
        //实施施肥量
        vholder.tv_real_num.setText("实际亩用量 " + actual_amount_mu + " kg/亩");
        //本次施肥量
        vholder.tv_single_round_amount.setText("本次施肥量 " + single_round_amount + " kg");

        // A new listener is set on every bind because a recycled row may now show a different
        // item.
        vholder.shifei_swip.setOnSwipeStatusListener(new MyOnSlipStatusListener(vholder.shifei_swip, sets));

        final ViewHolder holder = vholder;
        // Listeners are replaced on every bind, so a recycled row reports the position and round
        // of the item it currently shows, not an earlier one.
        vholder.tv_shifei_delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                holder.shifei_swip.setStatus(SwipeListLayout.Status.Close, true);
                // Only delete removes the layout from the shared set; change leaves it there. Type
                // 2 marks a delete for the callback.
                sets.remove(holder.shifei_swip);
                mshiFeiChangeOrDelete.isChangeOrDelete(2, irr_fer_round, appl_bh1, position);
                notifyDataSetChanged();
            }
        });

        vholder.tv_shifei_change.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                holder.shifei_swip.setStatus(SwipeListLayout.Status.Close, true);
                // Type 1 marks a change; the callback gets irr_fer_round as plantCount and appl_bh
                // as fenquId.
                mshiFeiChangeOrDelete.isChangeOrDelete(1, irr_fer_round, appl_bh1, position);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView tv_after_fer_water;   //施肥工作效益后时间
        TextView tv_befer_fer_water;   //施肥前工作效率时间
        TextView tv_fer_water;   //施肥工作效率时间
        TextView tv_shifei_lunci;    //施肥轮次
        TextView tv_suggest_num;  //建议亩用量
        TextView tv_real_num;    //实际亩用量
        TextView tv_single_round_amount; //本次轮次施肥肥量
        TextView tv_shifei_state;   //施肥计划状态

        SwipeListLayout shifei_swip;
        TextView tv_shifei_change;
        TextView tv_shifei_delete;
    }

    /**
     * Callback from the row buttons: type is 1 for change or 2 for delete, and position is the
     * list index of the row.
     */
    public interface ShiFeiChangeOrDelete {
        void isChangeOrDelete(int type, int plantCount, int fenquId, int position);
    }

    /**
     * Treats lTime as seconds and drops leftover seconds. For example, 3900 gives hour 1 and
     * minute 5, so 1小时5分; 3600 gives 1小时; 59 gives an empty string because hour and minute are
     * both zero.
     */
    public String setIrrigateTime2(long lTime) {
        String time = "";
        long hour = lTime / 3600;
        long minute = (lTime % 3600) / 60;
        long second = ((lTime % 3600) % 60);
        if (lTime == 0) {
            time = "";
        } else if (hour == 0 && minute == 0) {
            time = "";
        } else if (hour == 0 && minute != 0) {
            time = minute + "分钟";
        } else if (hour != 0 && minute == 0) {
            time = hour + "小时";
        } else {
            time = hour + "小时" + minute + "分";
        }
        return time;
    }
}
