/*
 * Feeds a two-level expandable list. Each group is a title string, and its children are irrigation
 * plan entries showing the round, a device memo, a start-to-end time range and a state label.
 * Groups and children are matched by index, so bean.get(i) must hold the children of
 * parent_list.get(i), and bean needs at least as many entries as parent_list. Child rows format
 * their times through formatDateToString and turn the plan state code into a label.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.bean.IrrigatePlantActivityBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IrrigarePlantAdapter extends BaseExpandableListAdapter {
    private String group_name;
    private Context context;
    /**
     * Holds the text view of the group bound most recently; every getGroupView call overwrites it.
     */
    private TextView tv;
    private List<String> parent_list = new ArrayList<>();
    private List<List<IrrigatePlantActivityBean.IrrigatePlantActivityResponseBean>> bean;
    private static final String TAG = "IrrigarePlantAdapter";
    private List<IrrigatePlantActivityBean.IrrigatePlantActivityResponseBean> mustbean;

    public IrrigarePlantAdapter(Context context, List<String> parent_list,
                                List<List<IrrigatePlantActivityBean.IrrigatePlantActivityResponseBean>> bean) {
        this.context = context;
        this.parent_list = parent_list;
        this.bean = bean;
    }

    @Override
    public int getGroupCount() {
        return parent_list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // 返回父列表对应位置的子列表的大小
        return bean.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // 返回父列表对应位置的数据
        return parent_list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // 返回父列表对应的id
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // 返回子列表中每个孩子的id
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is passed. No holder is kept, so the text
        // view is looked up again on every bind.
        if (convertView == null) {
            convertView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.irrigateplantactivity_expandablelistview_item,
                            null);
        }

        tv = (TextView) convertView.findViewById(R.id.expand_list_view_item);

        tv.setText(parent_list.get(groupPosition));

        return convertView;
    }


    @Override
    public View getChildView(final int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            // Child rows follow the same pattern: they are inflated only without a recycled view,
            // and the four text views are looked up on every bind.
            convertView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.irrigateplant_listview_itm, null);
        }
        TextView num = (TextView) convertView.findViewById(R.id.irrigate_plant_zu_tv);
        TextView dev_name = (TextView) convertView.findViewById(R.id.irrigate_plant_lunguan_num);
        TextView start_end_time = (TextView) convertView.findViewById(R.id.irrigate_plant_startTime_num);
        TextView state = (TextView) convertView.findViewById(R.id.irrigate_plant_state);

        // Both times go through formatDateToString, which drops the year and the seconds. A string
        // that does not fit the expected pattern comes back as null.
        String start = bean.get(groupPosition).get(childPosition).getStart_time();
        String cStart = formatDateToString(start);

        String end = bean.get(groupPosition).get(childPosition).getEnd_time();
        String cEnd = formatDateToString(end);

        String plan_state = bean.get(groupPosition).get(childPosition).getPlan_state();
        // Codes "-1" to "3" each map to a fixed label: no plan, waiting, irrigating, finished and
        // paused. Any other non-empty code gets a generic no-irrigation label, and an empty code
        // gets a no-state label.
        if (!CheckUtil.IsEmpty(bean.get(groupPosition).get(childPosition).getPlan_state())) {
            if (plan_state.equals("-1")) {
                state.setText("无计划");
            } else if (plan_state.equals("0")) {
                state.setText("等待灌溉");
            } else if (plan_state.equals("1")) {
                state.setText("正在灌溉");
            } else if (plan_state.equals("2")) {
                state.setText("灌溉完成");
            } else if (plan_state.equals("3")) {
                state.setText("暂停灌溉");
            } else {
                state.setText("暂无灌溉");
            }
        } else {
            state.setText("暂无状态");
        }

        // The round number is wrapped in the "第 … 轮" pattern, so round 3 reads "第 3 轮".
        num.setText("第 " + bean.get(groupPosition).get(childPosition).getPlan_round() + " 轮");
        dev_name.setText(bean.get(groupPosition).get(childPosition).getDev_memos());
        // The range text joins the two formatted times with " 至 " between them.
        start_end_time.setText(cStart+" 至 "+cEnd);

        return convertView;
    }

    /**
     * @param date yyyy-MM-dd HH:mm:ss 格式的时间
     * @return MM-dd HH:mm 格式的时间，解析失败时返回 null
     */
    public static String formatDateToString(String date) {
        String cStart = null;
        // The input is parsed with the full pattern, including year and seconds, before it is
        // reformatted.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date parse = sdf.parse(date);
            // A second formatter writes the parsed Date as month-day hour:minute. Both formatters
            // use the default time zone, so the clock time does not shift.
            sdf = new SimpleDateFormat("MM-dd HH:mm");
            cStart = sdf.format(parse);

        } catch (ParseException e) {
            // On a ParseException the stack trace is printed, and cStart stays null as the return
            // value.
            e.printStackTrace();
        }
        return cStart;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false reports child rows as disabled, so they do not respond to taps or
        // selection.
        return false;
    }

}
