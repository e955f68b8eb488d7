/*
 * Fades ViewPager pages as they slide: alpha is 1 when a page is centered and falls linearly to
 * 0.3 one page away.
 */
package activity.farmlandmanager.manong.farmlandmanagement.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/*当父类View中的父类ViewGroup移动时
        对子View进行的变化
        实现一种图片渐变动画*/

public class AlphaTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        //position从-1渐变为0，再渐变为1

        if (position <= 0){
            // For example, position -0.5 gives 0.7*0.5+0.3 = 0.65.
            float f = (0.7f * (position + 1))+0.3f;
            page.setAlpha(f);
        }
        else{
            float f = (0.7f*(1-position))+0.3f;
            page.setAlpha(f);
        }
    }
}
