/*
 * Binds a list of event responses to list rows, showing each event's category label, a read or
 * approval status badge, its push time and its operation name. getView inflates a row only when no
 * recycled view is offered, caches its four TextViews in a ViewHolder stored as the view's tag,
 * and then fills them from the Response at that position. The adapter keeps the caller's list
 * reference rather than a copy, so rows and counts follow that list whenever the view is
 * refreshed.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.bean.EventInfoListBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class ActionAdapter extends BaseAdapter {
    private Context context;
    private List<EventInfoListBean.Response> list;

    public ActionAdapter(Context context, List<EventInfoListBean.Response> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The row count is the size of the list given to the constructor, so that list must be
        // non-null.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Response; code that needs the event data reads the
        // list by index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
       ViewHolder vhHolder;
        // A null convertView means no row is available for reuse, so one is inflated and its views
        // are looked up once and cached in the tag; on later passes the tag gives the same views
        // back.
        if (convertView == null) {
            vhHolder = new ViewHolder();
            // Inflating with a null root means the layout params on the row's XML root are not
            // resolved against the parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.event_listview_item_info, null);
            vhHolder.actionContent = (TextView) convertView.findViewById(R.id.event_content);
            vhHolder.actionType = (TextView) convertView.findViewById(R.id.event_type);
            vhHolder.actionIsReader = (TextView) convertView.findViewById(R.id.event_isreader);
            vhHolder.actionTime = (TextView) convertView.findViewById(R.id.event_time);
            convertView.setTag(vhHolder);
        } else {
            vhHolder = (ViewHolder) convertView.getTag();
        }

        int pushBh = list.get(position).getPush_bh();
        String pushType = list.get(position).getPush_type();
        String pushTime = list.get(position).getPush_time();
        int userBh = list.get(position).getUser_bh();
        String fullName = list.get(position).getFull_name();
        String userName = list.get(position).getUser_name();
        String opType = list.get(position).getOp_type();
        String opObj = list.get(position).getOp_obj();
        String opAction = list.get(position).getOp_action();
        String opName = list.get(position).getOp_name();
        String pushMemo = list.get(position).getPush_memo();
        String sw_bh = list.get(position).getSw_bh();
        String isRead = list.get(position).getIs_read();

        // Push type codes "0" to "3" map to the warning, approval, reminder and ordinary event
        // labels, and other codes set no text.
        if ("0".equals(pushType)) {
            vhHolder.actionType.setText("警告事件");
        }
        if ("1".equals(pushType)) {
            vhHolder.actionType.setText("审批事件");
        }
        if ("2".equals(pushType)) {
            vhHolder.actionType.setText("提醒事件");
        }
        if ("3".equals(pushType)) {
            vhHolder.actionType.setText("普通事件");
        }

        // Approval events (type "1") read is_read as an approval state: "1" approved on yellow,
        // "0" pending on green, "2" rejected on gray. Every other type falls through to plain read
        // state: "0" unread on green, "1" read on yellow. For example, type "1" with is_read "1"
        // shows approved, while type "0" with is_read "1" shows read.
        if ("1".equals(pushType) && "1".equals(isRead)) {
            vhHolder.actionIsReader.setText("已审批");
            vhHolder.actionIsReader.setBackgroundResource(R.mipmap.message_yellow);
        } else if ("1".equals(pushType) && "0".equals(isRead)) {
            vhHolder.actionIsReader.setText("未审批");
            vhHolder.actionIsReader.setBackgroundResource(R.mipmap.message_green);
        } else if ("1".equals(pushType) && "2".equals(isRead)) {
            vhHolder.actionIsReader.setText("已驳回");
            vhHolder.actionIsReader.setBackgroundResource(R.mipmap.message_gray);
        } else if ("0".equals(isRead)) {
            vhHolder.actionIsReader.setText("未读");
            vhHolder.actionIsReader.setBackgroundResource(R.mipmap.message_green);
        } else if ("1".equals(isRead)) {
            vhHolder.actionIsReader.setText("已读");
            vhHolder.actionIsReader.setBackgroundResource(R.mipmap.message_yellow);
        }

        // When CheckUtil.IsEmpty reports the time empty, a "--" placeholder is shown. The
        // operation name below gets "----" under the same rule.
        if (!CheckUtil.IsEmpty(pushTime)) {
            vhHolder.actionTime.setText(pushTime);
        } else
            vhHolder.actionTime.setText("--");


        if (!CheckUtil.IsEmpty(opName)) {
            vhHolder.actionContent.setText(opName);
        } else
            vhHolder.actionContent.setText("----");


        return convertView;
    }

    //static Self that covers up the constantly invoked findViewById
    static class ViewHolder {
        public TextView actionContent;
        public TextView actionType;
        public TextView actionTime;
        public TextView actionIsReader;
    }
}
