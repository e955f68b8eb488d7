/*
 * Shows a list of message strings as swipeable rows, each with a pin-to-top button and a delete
 * button. For every bind, getView sets the row name and attaches a new MyOnSlipStatusListener
 * built from the row's SwipeListLayout and the set shared by all rows. It then wires three click
 * handlers. Pin-to-top moves the entry to index 0. Delete removes the entry and hands the removed
 * string to the DeleteMessageData callback. Tapping the row body opens MessageDetailInfoActivity.
 * The list is the caller's own object and is changed in place, and each change is followed by
 * notifyDataSetChanged so the ListView rebinds from the new order.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.activity.MessageDetailInfoActivity;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.view.MyOnSlipStatusListener;
import activity.farmlandmanager.manong.farmlandmanagement.view.SwipeListLayout;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Set;

public class Adapter_MessageInfoList extends BaseAdapter {

    private static final String TAG = "MessageInfoListAdapter";

    /**
     * Held by reference and reordered or shortened directly by the row buttons, so the caller's
     * list always matches what is displayed.
     */
    private List<String> mList = null;
    private Context context;
    /**
     * The same set object is handed to every row's slip listener, so all rows share one collection
     * of SwipeListLayout instances.
     */
    private Set<SwipeListLayout> sets;
    private String group;
    /**
     * Receives each removed string once its row is deleted, and must be non-null before any delete
     * tap.
     */
    private DeleteMessageData deleteMessageData;

    /**
     * The list parameter is raw, but its elements are read as String in getView and by the delete
     * handler, so it must hold only strings.
     */
    public Adapter_MessageInfoList(Context context, List list, Set<SwipeListLayout> sets,DeleteMessageData deleteMessageData) {
        this.context = context;
        mList = list;
        this.sets = sets;
        this.deleteMessageData = deleteMessageData;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.slip_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.ll_plant = (LinearLayout) view.findViewById(R.id.ll_plant);
            viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.messageType = (TextView) view.findViewById(R.id.message_type);
            viewHolder.messageInfo = (TextView) view.findViewById(R.id.message_info);
            viewHolder.messageTime = (TextView) view.findViewById(R.id.message_time);
            viewHolder.isCollection = (TextView) view.findViewById(R.id.message_order);
            viewHolder.tv_top = (TextView) view.findViewById(R.id.tv_top);
            viewHolder.tv_delete = (TextView) view.findViewById(R.id.tv_delete);
            viewHolder.sll_main = (SwipeListLayout) view.findViewById(R.id.sll_main);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        //设置名称
        viewHolder.tv_name.setText(mList.get(pos));
        //设置侧滑菜单的状态监听与按钮的点击事件
        final ViewHolder holder = viewHolder;
        // A new listener is attached on every bind, because a recycled row arrives still carrying
        // the listener from the item it showed before.
        MyOnSlipStatusListener myOnSlipStatusListener = new MyOnSlipStatusListener(holder.sll_main, sets);
        holder.sll_main.setOnSwipeStatusListener(myOnSlipStatusListener);
        // The pos captured at bind time is the index the click acts on. With [a, b, c], pinning c
        // (pos 2) removes it and inserts it at 0, giving [c, a, b].
        viewHolder.tv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭菜单
                holder.sll_main.setStatus(SwipeListLayout.Status.Close, true);
                //为了保持getview和集合顺序的一致性，这里获取当前点击的数据值
                String entity = mList.get(pos);
                //从集合中移除当前数据
                mList.remove(pos);
                //把当前数据添加到集合的第0位
                mList.add(0, entity);
                //刷新数据适配器
                notifyDataSetChanged();
            }
        });
        // Deleting removes the entry at the captured index and passes the returned string to the
        // callback. With [a, b, c], deleting pos 1 sends "b" and leaves [a, c].
        viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭菜单
                holder.sll_main.setStatus(SwipeListLayout.Status.Close, true);
                //从集合中移除当前数据
                String removed = mList.remove(pos);
                deleteMessageData.deleteMessageInfo(removed);
                //刷新数据适配器
                notifyDataSetChanged();
            }
        });
        // Tapping the row body starts the detail activity with no extras attached to the intent.
        viewHolder.ll_plant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MToastUtils.showToast(context, "position=" );
                Intent intent = new Intent(context, MessageDetailInfoActivity.class);
                context.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Caches the row's views in the tag so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        public LinearLayout ll_plant;
        public TextView messageType;
        public TextView messageInfo;
        public TextView messageTime;
        public TextView isCollection;
        public TextView tv_top;
        public TextView tv_delete;
        private TextView tv_name;
        private SwipeListLayout sll_main;

    }

    /**
     * Implemented by the list's owner. It is called with the string just removed from the list,
     * under the parameter name messageBh.
     */
    public interface DeleteMessageData{
        void deleteMessageInfo(String messageBh);
    }
}
