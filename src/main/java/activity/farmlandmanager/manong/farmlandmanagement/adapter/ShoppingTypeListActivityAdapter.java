/*
 * Fills a list of second-level category products, where each row shows the price with its unit, a
 * description and an auto-playing image banner built from the product's picture paths. Tapping a
 * row saves the product's price_list_id in SharedPreferences under "price_list_id", then opens
 * ShoppingDetailActivity with an Intent that carries no extras. The id therefore travels through
 * preferences rather than through the Intent.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.activity.ShoppingDetailActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ShoppingTypeListGetBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.SharedPreferencesUtil;
import activity.farmlandmanager.manong.farmlandmanagement.view.GlideImageLoader;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级分类列表listview条目填充
 */

public class ShoppingTypeListActivityAdapter extends BaseAdapter {
    /**
     * The list is held by reference, so changes the caller makes to it appear after
     * notifyDataSetChanged.
     */
    private Context context;
    private List<ShoppingTypeListGetBean.Response> list;
    private List<String> pic_list=new ArrayList<>();

    public ShoppingTypeListActivityAdapter(Context context, List<ShoppingTypeListGetBean.Response>list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position as an Integer rather than the product; getView reads each bean
        // straight from list.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.shopping_type_list_item,null);

            viewHolder = new ViewHolder();
            viewHolder.shopping_detail_item_price=(TextView)view.findViewById(R.id.shopping_detail_item_price);
            viewHolder.shopping_detail_item_descripe=(TextView)view.findViewById(R.id.shopping_detail_item_describe);
            viewHolder.shopping_item_banner=(Banner)view.findViewById(R.id.shopping_type_item_banner);
            viewHolder.ll_shopping_detail_item=(LinearLayout)view.findViewById(R.id.ll_shopping_detail_item);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        //获取当前条目
        ShoppingTypeListGetBean.Response npc=list.get(position);

        //获取单位
        String unit=npc.getUnit();
        //获取描述
        String describe=npc.getDescribe();
        //获取价格
        double price=npc.getPrice();

        //获取首页图片集合
        List<ShoppingTypeListGetBean.PicAddress> picAddresses=npc.getPict_addrs();

        //每个条目使用自己的图片列表
        pic_list=new ArrayList<>();
        //遍历图片集合
        for (int i=0;i<picAddresses.size();i++){
            // Each stored picture path is appended to the shop server's base address to form the
            // full image address the loader fetches.
            String pic=picAddresses.get(i).getPict_addr();
            pic="http://www.shop-server.example:8088" + pic;
            //加入到轮播器列表中
            pic_list.add(pic);
        }

        // The double is concatenated as Java prints it, so a price of 25 with unit kg shows as "￥
        // 25.0 kg".
        viewHolder.shopping_detail_item_price.setText("￥ " + price + " "+unit);
        viewHolder.shopping_detail_item_descripe.setText(describe);

        //Glide加载图片
        viewHolder.shopping_item_banner.setImageLoader(new GlideImageLoader());
        //放入图片的集合
        viewHolder.shopping_item_banner.setImages(pic_list);

        // The loader, images and settings are reapplied and the banner restarted on every bind,
        // because a recycled row's banner would otherwise keep the previous product's images.
        viewHolder.shopping_item_banner.setBannerAnimation(Transformer.DepthPage);
        //设置是否自动轮播
        viewHolder.shopping_item_banner.isAutoPlay(true);
        //设置轮播时间
        viewHolder.shopping_item_banner.setDelayTime(3000);
        //调用 start 方法
        viewHolder.shopping_item_banner.start();

        //点击事件
        viewHolder.ll_shopping_detail_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is read from list at click time, using the position captured when this
                // row was bound.
                Intent intent = new Intent(context,ShoppingDetailActivity.class);

                //首先获取每个条目点击得到的price_list_id
                int price_list_id=list.get(position).getPrice_list_id();
                //保存这个price_list_id
                SharedPreferencesUtil.saveData(context,"price_list_id",price_list_id);
                //跳转相应界面
                context.startActivity(intent);

            }
        });


        return view;
    }

    /**
     * 减少重复代码
     */
    public class ViewHolder{
        /**
         * These fields are private, but the enclosing adapter can read them directly because
         * ViewHolder is nested inside it.
         */
        private TextView shopping_detail_item_price;
        private TextView shopping_detail_item_descripe;
        private Banner shopping_item_banner;
        private LinearLayout ll_shopping_detail_item;
    }


}
