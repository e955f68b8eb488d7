/*
 * Renders a list of crop types as rows with the crop name and a round picture loaded by Glide, and
 * highlights one row chosen by position. The caller passes the list and Context once, and getView
 * reads items from that list by index. setDefSelect or setCurrentItem store the highlighted
 * position and call notifyDataSetChanged, which makes the list run getView again for the visible
 * rows. The list is held by reference, so changes made to it by the caller show after the next
 * notifyDataSetChanged.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.bean.GrowsTypeGetBean2;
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

public class GrowsChoiceAdapter2 extends BaseAdapter{

	private List<GrowsTypeGetBean2.Response> list;
	private Context context;
	/**
	 * Position of the highlighted row. As an int field it starts at 0, so the first row is
	 * highlighted until a setter is called, and a value outside 0..getCount()-1 highlights no row.
	 */
	private  int defItem;
	private LinearLayout ll_grows_choice_item2;


	public GrowsChoiceAdapter2(Context context, List<GrowsTypeGetBean2.Response> list) {
		this.context = context;
		this.list = list;
	}
	

	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the bean, so callers read the item from their own list
		// by that index.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// views are cached in a ViewHolder stored as the tag. Recycled rows reuse that holder and
		// skip the lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate( R.layout.grows_choice_item2, null);
			viewHolder = new ViewHolder();
			viewHolder.grows_type_name2 = (TextView) convertView.findViewById(R.id.grows_type_name2);
			viewHolder.grows_type_image2 = (CircleImageView) convertView.findViewById(R.id.grows_type_image2);
			viewHolder.ll_grows_choice_item2 = (LinearLayout) convertView.findViewById(R.id.ll_grows_choice_item2);
			ll_grows_choice_item2=(LinearLayout) convertView.findViewById(R.id.ll_grows_choice_item2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.grows_type_name2.setText(list.get(position).getCrops_name());
		// Both branches run on every bind because rows are recycled; without the else, a reused
		// row would keep the highlight of the row it showed before.
		if (defItem == position) { // 当前项
			viewHolder.ll_grows_choice_item2.setBackgroundResource(R.drawable.listview_selector_bg);
			viewHolder.grows_type_name2.setSelected(true);

		} else {
			viewHolder.ll_grows_choice_item2.setBackgroundResource(android.R.color.transparent);
			viewHolder.grows_type_name2.setSelected(false);
		}
		// A non-empty picture path is appended to a fixed image host prefix, and a failed load
		// shows default_icon instead.
		if(!CheckUtil.IsEmpty(list.get(position).getPict_addr())){
			String imgs = "http://images.example:8088"+list.get(position).getPict_addr();
			RequestOptions options = RequestOptions.errorOf(R.mipmap.default_icon);
			Glide.with(context).load(imgs).apply(options).into(viewHolder.grows_type_image2);
		} else {
			// Clearing cancels any load still pending for this recycled view, so an image
			// requested for an earlier row cannot land in this one.
			Glide.with(context).clear(viewHolder.grows_type_image2);
		}
		
		return convertView;
	}

	private class ViewHolder {
		private TextView grows_type_name2;
		private CircleImageView grows_type_image2;
		private LinearLayout ll_grows_choice_item2;
	}

	public void setDefSelect(int position) {
		this.defItem = position;
		notifyDataSetChanged();
	}


	/**
	 * Has the same effect as setDefSelect: it stores the position and redraws.
	 */
	public void setCurrentItem(int position) {
		this.defItem =position;
		notifyDataSetChanged();
	}
}
