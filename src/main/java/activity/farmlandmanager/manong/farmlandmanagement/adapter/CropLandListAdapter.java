/*
 * Binds a list of farmland entries into swipeable ListView rows, each showing area, farmland name,
 * crop name and a remote image. Tapping a row saves the entry's la_bh to shared preferences,
 * passes it back to the hosting Activity as the result code and finishes that Activity, so the
 * context must be an Activity. The three swipe buttons close the row and report la_bh with an
 * action code to the PlantDeleteData callback. The set of SwipeListLayout instances is shared with
 * the caller and with each row's swipe listener, and the delete button removes its own row from
 * that set.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.activity.MainActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.CroplandListBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.SharedPreferencesUtil;
import activity.farmlandmanager.manong.farmlandmanagement.view.MyOnSlipStatusListener;
import activity.farmlandmanager.manong.farmlandmanagement.view.SwipeListLayout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Set;

/**
 * 作物列表的作物
 */
public class CropLandListAdapter extends BaseAdapter{
    private Context context;
    private List<CroplandListBean.list> list;
    /**
     * Set of swipe layouts shared with the caller; each row's MyOnSlipStatusListener gets it, and
     * a delete click removes that row's layout from it.
     */
    private Set<SwipeListLayout> sets;
    /**
     * Callback that receives la_bh and an action code whenever a swipe button is clicked.
     */
    private PlantDeleteData deleteDatas;//删除


    /**
     * The list is kept as the same reference, so the caller's later edits to it show up on the
     * next notifyDataSetChanged.
     */
    public CropLandListAdapter(Context context, Set<SwipeListLayout> set, PlantDeleteData funcDelete, List<CroplandListBean.list> list) {
        this.context = context;
        this.sets = set;
        this.deleteDatas = funcDelete;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the bean, so a caller gets an Integer here.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView==null){
            // The ViewHolder is built only on first inflation and stored in the tag, so recycled
            // rows skip the findViewById lookups.
            convertView=LayoutInflater.from(context).inflate(R.layout.layout_crop_land,null);
            viewHolder=new ViewHolder();
            viewHolder.rl_plant_listener=(RelativeLayout)convertView.findViewById(R.id.rl_plant_listener);
            viewHolder.iv_crop_land = (CircleImageView) convertView.findViewById(R.id.iv_crop_land);
            viewHolder.tv_crop_land_la_name = (TextView) convertView.findViewById(R.id.tv_crop_land_la_name);
            viewHolder.tv_crop_land_la_area = (TextView) convertView.findViewById(R.id.tv_crop_land_la_area);
            viewHolder.plant_tv_delete=(TextView)convertView.findViewById(R.id.plant_tv_delete);
            viewHolder.plant_tv_top=(TextView)convertView.findViewById(R.id.plant_tv_top);
            viewHolder.plant_tv_change=(TextView)convertView.findViewById(R.id.plant_tv_change);
            viewHolder.tv_crop_land_seed_name =(TextView)convertView.findViewById(R.id.tv_crop_land_seed_name);
            viewHolder.plant_sll=(SwipeListLayout)convertView.findViewById(R.id.plant_swip);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        final CroplandListBean.list lists =list.get(position);

        // A non-empty area gets a label and unit, for example "12.5" becomes "农田面积：12.5 亩"; an
        // empty area shows a bare "0" with no label.
        if (!CheckUtil.IsEmpty(lists.getArea())){
            viewHolder.tv_crop_land_la_area.setText("农田面积："+lists.getArea()+" 亩");
        }else {
            viewHolder.tv_crop_land_la_area.setText("0");
        }
        String show_image_address = list.get(position).getPict_addr();
        // Prefixes the server root and turns backslashes into slashes, for example "\img\a.jpg"
        // becomes "/img/a.jpg" after the host; if loading fails, Glide shows the default circle
        // image.
        show_image_address = ("http://www.app-server.example:8088" + show_image_address).replace('\\','/');
        Glide.with(context).load(show_image_address).apply(RequestOptions.errorOf(R.mipmap.circle_default_img)).into(viewHolder.iv_crop_land);

        viewHolder.tv_crop_land_la_name.setText("农田名称："+lists.getLa_name());
        // The crop text is cleared when empty so a recycled row does not keep another entry's crop
        // name.
        if (!TextUtils.isEmpty(lists.getCrops_name())){
            viewHolder.tv_crop_land_seed_name.setText("作物名称："+lists.getCrops_name());
        }else {
            viewHolder.tv_crop_land_seed_name.setText("");
        }

        viewHolder.rl_plant_listener.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                Log.d("info","la_bh="+lists.getLa_bh());
                SharedPreferencesUtil.saveData(context,"la_bh",lists.getLa_bh());
                Activity ac = (Activity) context;
                // la_bh is used as the result code, and finish() returns control to the Activity
                // that started this one.
                ac.setResult(lists.getLa_bh());
                ac.finish();
            }
        });
        final ViewHolder holder = viewHolder;
        SwipeListLayout layout=(SwipeListLayout)convertView.findViewById(R.id.plant_swip);
        // A new listener is attached on every bind, tying this row's layout to the shared set.
        viewHolder.plant_sll.setOnSwipeStatusListener(new MyOnSlipStatusListener(viewHolder.plant_sll,sets));
        viewHolder.plant_tv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each action closes the swipe with animation before it calls back and redraws;
                // the top button sends code 1.
                holder.plant_sll.setStatus(SwipeListLayout.Status.Close,true);
                deleteDatas.plantDelete(lists.getLa_bh(),1);
                notifyDataSetChanged();
            }
        });
        viewHolder.plant_tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.plant_sll.setStatus(SwipeListLayout.Status.Close,true);
                // Only delete also drops the layout from the shared set, and it sends code 2.
                sets.remove(holder.plant_sll);
                deleteDatas.plantDelete(lists.getLa_bh(),2);
                notifyDataSetChanged();

            }
        });
        viewHolder.plant_tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.plant_sll.setStatus(SwipeListLayout.Status.Close,true);
                // The change button sends code 3.
                deleteDatas.plantDelete(lists.getLa_bh(),3);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }
    class ViewHolder{
        public RelativeLayout rl_plant_listener;
        public TextView tv_crop_land_la_name;
        public TextView tv_crop_land_seed_name;
        public TextView tv_crop_land_la_area;
        public TextView plant_tv_delete;
        public TextView plant_tv_change;
        public TextView plant_tv_top;
        public CircleImageView iv_crop_land;
        public SwipeListLayout plant_sll;
    }

    /**
     * plant carries la_bh; posi is the action code: 1 from the top button, 2 from delete, 3 from
     * change.
     */
    public interface PlantDeleteData{
        void plantDelete(int plant,int posi);
    }

}
