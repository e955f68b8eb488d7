/*
 * Renders a list of seed types as rows with the seed name and a round picture, with no selection
 * state. getView binds each row by index from the list passed to the constructor. It reuses
 * recycled rows through a ViewHolder kept in the view's tag, so findViewById runs only when a row
 * is first inflated.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.bean.GrowsTypeGetBean3;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GrowsChoiceAdapter3 extends BaseAdapter{

	private List<GrowsTypeGetBean3.Response> list;
	private Context context;

	public GrowsChoiceAdapter3(Context context, List<GrowsTypeGetBean3.Response> list) {
		this.context = context;
		this.list = list;
	}
	

	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the position, not the bean, so callers index their own list with it.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A row is inflated and its views cached only when the list passes no recycled view;
		// otherwise the cached holder is read back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate( R.layout.grows_choice_item3, null);
			viewHolder = new ViewHolder();
			viewHolder.grows_type_name3 = (TextView) convertView.findViewById(R.id.grows_type_name3);
			viewHolder.grows_type_image3 = (CircleImageView) convertView.findViewById(R.id.grows_type_image3);
			viewHolder.ll_grows_choice_item3 = (LinearLayout) convertView.findViewById(R.id.ll_grows_choice_item3);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.grows_type_name3.setText(list.get(position).getSeed_name());
		// A non-empty picture path is joined to a fixed image host prefix, and default_icon is
		// shown if the load fails.
		if(!CheckUtil.IsEmpty(list.get(position).getPict_addr())){
			String imgs = "http://images.example:8088"+list.get(position).getPict_addr();
			RequestOptions options = RequestOptions.errorOf(R.mipmap.default_icon);
			Glide.with(context).load(imgs).apply(options).into(viewHolder.grows_type_image3);
		} else {
			// Clearing stops any load still pending for this recycled view, and the null drawable
			// empties it. A row without a picture then shows nothing, rather than the image of the
			// row it was recycled from.
			Glide.with(context).clear(viewHolder.grows_type_image3);
			viewHolder.grows_type_image3.setImageDrawable(null);
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView grows_type_name3;
		private CircleImageView grows_type_image3;
		private LinearLayout ll_grows_choice_item3;

	}

}
