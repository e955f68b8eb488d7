/*
 * RecyclerView adapter that shows an image and a description for each fertilization round. On
 * every bind, the current position is stored in the holder. The click listener, set once in the
 * holder's constructor, reads that position at click time. It saves the entry's price_list_id to
 * shared preferences, then opens FertilizationParticularsActivity with the position as an extra.
 * The context must be an Activity because the click casts it.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.activity.FertilizationParticularsActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.FertilizationListActivityBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.SharedPreferencesUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 单轮详情RecycleView适配器
 */
public class FertilizationRecycleAdapter extends RecyclerView.Adapter<FertilizationRecycleAdapter.FertilizationViewHolder> {
    /**
     * Held by reference; the item count and the click lookups follow its current contents.
     */
    private List<FertilizationListActivityBean.Response> lists;
    private Context context;

    public FertilizationRecycleAdapter(Context context, List<FertilizationListActivityBean.Response> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public FertilizationViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with a null parent, so the item root's own layout parameters are not applied.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.fertilization_list_item, null);
        FertilizationViewHolder mf = new  FertilizationViewHolder(v);
        return mf;
    }

    @Override
    public int getItemViewType(int position) {
        // Keeps the default, so all items share one view type.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(FertilizationViewHolder holder, final int position) {
        // Must be set on each bind because holders are recycled: a holder first bound at 0 and
        // then rebound at 5 must report 5 when clicked.
        holder.position=position;
        String describe = lists.get(position).getDescribe();
        String image_address = lists.get(position).getPict_addr();
        // With no address, no load is started and the ImageView is cleared.
        if (!CheckUtil.IsEmpty(image_address)) {
            // Backslashes become slashes before the server root is prepended, for example
            // "\p\x.png" becomes "/p/x.png"; on a load error the placeholder image is shown.
            image_address = image_address.replace('\\', '/');
            Glide.with(context).load("http://www.app-server.example:8088" + image_address).apply(RequestOptions.errorOf(R.mipmap.xiandai)).into(holder.img);
        } else {
            Glide.with(context).clear(holder.img);
            holder.img.setImageDrawable(null);
        }
        holder.text.setText(describe);
    }


    @Override
    public int getItemCount() {
        return lists.size();
    }

    class FertilizationViewHolder extends RecyclerView.ViewHolder{
        public int position;
        public ImageView img;
        public TextView text;

        public FertilizationViewHolder(View itemView) {
            super(itemView);
            // The listener is attached once per holder rather than per bind, which is why it reads
            // the position field instead of capturing a value.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity activity = (Activity) context;
                    Intent intent = new Intent(activity, FertilizationParticularsActivity.class);
                    // The id is saved before the Activity starts, alongside the position extra.
                    SharedPreferencesUtil.saveData(context,"price_list_id",lists.get(position).getPrice_list_id());
                    intent.putExtra("position",position);
                    activity.startActivity(intent);
                }
            });
            img = (ImageView) itemView.findViewById(R.id.fertilization_img);
            text = (TextView) itemView.findViewById(R.id.fertilization_money);
        }
    }
}
