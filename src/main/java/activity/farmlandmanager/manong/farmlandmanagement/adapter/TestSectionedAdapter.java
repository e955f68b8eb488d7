/*
 * Shows trading records grouped into sections, one section per TaskModelBean. A section header
 * gives the group name and the first income and outcome values. Its rows come from parallel lists
 * (item name, record time, price and record number) read at the same index. sectionNow and
 * positionNow remember the last chosen row: reference sets them from outside, a row click sets
 * them itself, and both redraw. A row click then opens TradingParticularsActivity with that row's
 * record_bh as an extra.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.activity.TradingParticularsActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.TaskModelBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class TestSectionedAdapter extends SectionedBaseAdapter {
    private Context context;
    private List<TaskModelBean> taskList;
    private ImageView Header1Img;
    private List<String> title;
    private int sectionNow = 0;
    private int positionNow = 0;

    public TestSectionedAdapter(Context context, List<TaskModelBean> taskList, List<String> title, ImageView Header1Img) {
        this.context = context;
        this.taskList = taskList;
        this.title = title;
        this.Header1Img = Header1Img;
    }

    /**
     * Lets the caller mark a section and row as current, then redraws the list.
     */
    public void reference(int section, int position) {
        sectionNow = section;
        positionNow = position;
        this.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int section, int position) {
        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        return taskList.size();
    }

    /**
     * A section has as many rows as its item-name list has entries, and 0 when the task list or
     * that name list is empty. The time, price and record-number lists must be at least as long,
     * since getItemView indexes them with the same position.
     */
    @Override
    public int getCountForSection(int section) {
        if (taskList.size() > 0 && !CheckUtil.IsEmpty(taskList.get(section).getItemName())) {
            int mm = taskList.get(section).getItemName().size();
            Log.d("test_info", mm + "");
            return taskList.get(section).getItemName().size();
        } else {
            return 0;
        }
    }

    @Override
    public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater=LayoutInflater.from(this.context);
        ViewHolderChild childHoler;
        if (convertView == null) {
            childHoler=new ViewHolderChild();
            // Inflating against parent with attachToRoot false applies the parent's layout params
            // without adding the view, which the list attaches itself.
            convertView = layoutInflater.inflate(R.layout.oa_nzl_main_view_task_model_list_item_view, parent, false);
            childHoler.task_model_ll=(LinearLayout) convertView.findViewById(R.id.task_model_ll);
            childHoler.cName = (TextView) convertView
                    .findViewById(R.id.task_model_text);
            childHoler.task_model_select=(TextView) convertView
                    .findViewById(R.id.task_model_select);
            childHoler.cImg = (ImageView) convertView
                    .findViewById(R.id.task_model_img);
            childHoler.img_task_model=(ImageView) convertView.findViewById(R.id.img_task_model);
            childHoler.task_model_price = (TextView) convertView.findViewById(R.id
                    .task_model_price);
            childHoler.task_model_time = (TextView) convertView.findViewById(R.id.task_model_time);

            convertView.setTag(childHoler);
        } else {
            childHoler = (ViewHolderChild) convertView.getTag();
        }
        // Each text is cleared when empty so a recycled row does not keep the previous record's
        // text.
        if (!CheckUtil.IsEmpty(taskList.get(section).getItemName().get(position))) {
            childHoler.cName.setText(taskList.get(section).getItemName().get(position));
        } else {
            childHoler.cName.setText("");
        }
        if (!CheckUtil.IsEmpty(taskList.get(section).getRecord_time_s().get(position))) {
            childHoler.task_model_time.setText(taskList.get(section).getRecord_time_s().get(position));
        } else {
            childHoler.task_model_time.setText("");
        }
        if(!CheckUtil.IsEmpty(taskList.get(section).getPrice().get(position))){
            childHoler.task_model_price.setText(taskList.get(section).getPrice().get(position));
        } else {
            childHoler.task_model_price.setText("");
        }

        // The select label is hidden for every row.
        childHoler.task_model_select.setVisibility(View.GONE);

        childHoler.task_model_ll.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                //                sectionNow为组，positionNow为组内元素
                sectionNow = section;
                positionNow = position;
                notifyDataSetChanged();
                // The record number comes from the same index as the name shown in this row, using
                // the section and position captured when the row was bound.
                Intent intent=new Intent(context, TradingParticularsActivity.class);
                intent.putExtra("record_bh",taskList.get(section).getRecord_bh().get(position));
                context.startActivity(intent);
            }});
        if (sectionNow == section && positionNow == position) {
            childHoler.cImg.setVisibility(View.GONE);
        } else {
            childHoler.cImg.setVisibility(View.GONE);
        }
        return convertView;
    }


    @Override
    public View getSectionHeaderView(final int section, View convertView,
                                     ViewGroup parent) {
        // Headers keep no holder, so their three text views are looked up on every bind. Only the
        // first element of the income and outcome lists is shown, so each section needs at least
        // one of each; for example, an income list of ["120"] gives "收入：￥120".
        LinearLayout layout = null;
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflator.inflate(R.layout
                    .oa_nzl_main_view_task_model_item_header, null);
        } else {
            layout = (LinearLayout) convertView;
        }

        ((TextView) layout.findViewById(R.id.textItem)).setText(taskList.get(section).getGroupName());
        ((TextView) layout.findViewById(R.id.task_model_income)).setText("收入：￥"+taskList.get(section).getIncome().get(0));
        ((TextView) layout.findViewById(R.id.task_model_outcome)).setText("支出：￥"+taskList.get(section).getOutcome().get(0));
        return layout;
    }

    public final class ViewHolderChild {
        public TextView cName,task_model_time,task_model_price,task_model_select;
        public ImageView cImg,img_task_model;
        public LinearLayout task_model_ll;
    }
}
