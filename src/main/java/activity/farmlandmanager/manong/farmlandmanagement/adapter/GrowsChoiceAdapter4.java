/*
 * Renders the same seed-type rows as GrowsChoiceAdapter3 with the same row layout, and adds one
 * highlighted row. setDefSelect or setCurrentItem store a position and trigger
 * notifyDataSetChanged. getView then gives that row a selector background and the selected state,
 * and resets every other row. Items are read by index from the list passed to the constructor, and
 * recycled rows are reused through a ViewHolder kept in the tag.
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

public class GrowsChoiceAdapter4 extends BaseAdapter{
	private List<GrowsTypeGetBean3.Response> list;
	private Context context;
	/**
	 * Position of the highlighted row. It starts at 0, so the first row is highlighted before any
	 * setter runs, and an out-of-range value highlights no row.
	 */
	private  int defItem;

	public GrowsChoiceAdapter4(Context context, List<GrowsTypeGetBean3.Response> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the position rather than the bean.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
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
		// The selected flag is set on the row's LinearLayout, which also passes it to the row's
		// children. Both branches run on each bind, so a recycled row drops a highlight left over
		// from its previous position.
		if (defItem == position) { // 当前项
			viewHolder.ll_grows_choice_item3.setBackgroundResource(R.drawable.listview_selector_bg);
			viewHolder.ll_grows_choice_item3.setSelected(true);
		} else {
			viewHolder.ll_grows_choice_item3.setBackgroundResource(android.R.color.transparent);
			viewHolder.ll_grows_choice_item3.setSelected(false);
		}
		viewHolder.grows_type_name3.setText(list.get(position).getSeed_name());
		// A non-empty picture path is joined to a fixed image host prefix, and default_icon is
		// shown on a load error.
		if(!CheckUtil.IsEmpty(list.get(position).getPict_addr())){
			String imgs = "http://images.example:8088"+list.get(position).getPict_addr();
			RequestOptions options = RequestOptions.errorOf(R.mipmap.default_icon);
			Glide.with(context).load(imgs).apply(options).into(viewHolder.grows_type_image3);
		} else {
			// Clearing cancels a pending load into this recycled view, so an earlier row's image
			// cannot arrive here later.
			Glide.with(context).clear(viewHolder.grows_type_image3);
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView grows_type_name3;
		private CircleImageView grows_type_image3;
		private LinearLayout ll_grows_choice_item3;

	}

	public void setDefSelect(int position) {
		this.defItem = position;
		notifyDataSetChanged();
	}


	/**
	 * Identical in effect to setDefSelect.
	 */
	public void setCurrentItem(int position) {
		this.defItem =position;
		notifyDataSetChanged();
	}
}
