/*
 * Supplies full-size pages for an image pager. Each page is a new ImageView into which Glide loads
 * the list entry at that position, and tapping any page finishes the hosting Activity. After as
 * many pages have been built as the list holds, the adapter moves the pager to the start position
 * given in the constructor.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import activity.farmlandmanager.manong.farmlandmanagement.R;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ImageZoomAdapter extends StaticPagerAdapter{

    private Context context;
    /**
     * Raw list: each element goes to Glide's load unchanged, so it may hold any model Glide
     * accepts, such as URL strings.
     */
    private List list;
    private ViewPager viewPager;
    /**
     * Page the pager is moved to once the page-build count reaches the list size.
     */
    private int modify_position;
    /**
     * Counts getView calls since the last jump, and goes back to 0 after each jump.
     */
    private int isSuccess = 0;
    

    public ImageZoomAdapter(Context context,List list,int position, ViewPager viewPager) {
        this.context=context;
        this.list = list;
        this.viewPager = viewPager;
        modify_position =position;
    }

  @Override
  public int getCount() {
    return list.size();
  }

  @Override
  public View getView(ViewGroup container, final int position) {
      // The Context must be an Activity; otherwise this cast throws ClassCastException as soon as
      // the first page is built.
      final Activity activity = (Activity) context;
      isSuccess++;
          //---------- Glide加载图片 --------------
          ImageView imageView = new ImageView(container.getContext());
              // Pages whose image fails to load show ic_default_image.
              RequestOptions options = RequestOptions.errorOf(R.drawable.ic_default_image);
              Glide.with(context)
                              .load(list.get(position))
                              .apply(options)
                              .into(imageView);
          imageView.requestLayout();
          // Once list.size() pages have been built, the pager jumps to the requested start page and
          // the count restarts at 0. With 3 images, the third call moves to modify_position.
          if (isSuccess ==list.size()){
              viewPager.setCurrentItem(modify_position);
              isSuccess=0;
          }

          //---------- 图片点击事件 --------------
          imageView.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  activity.finish();
              }
          });
          return imageView;

      }


}
