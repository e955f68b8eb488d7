// Stand-in for ielse's com.github.ielse.imagewatcher.ImageWatcher: full-size pictures in a ViewPager over the screen.
package com.github.ielse.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

public class ImageWatcher extends FrameLayout {

    private final ViewPager viewPager;
    private int errorImageRes;
    private Loader loader;
    private OnPictureLongPressListener longPressListener;

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTranslucentStatus(int statusBarHeight) {
        setPadding(0, statusBarHeight, 0, 0);
    }

    public void setErrorImageRes(int errorImageRes) {
        this.errorImageRes = errorImageRes;
    }

    public void setOnPictureLongPressListener(OnPictureLongPressListener listener) {
        this.longPressListener = listener;
    }

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    /**
     * Unlike the library, which opens the picture with an animation out of the clicked thumbnail
     * and lets it be zoomed and dragged, this stub just shows a pager of plain fitted pictures,
     * and a tap closes it at once.
     */
    public void show(ImageView clicked, SparseArray<ImageView> imageGroup, final List<Uri> urlList) {
        int index = imageGroup.indexOfValue(clicked);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urlList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView picture = createPicture(urlList.get(position), position);
                container.addView(picture);
                return picture;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setCurrentItem(index < 0 ? 0 : imageGroup.keyAt(index));
        setVisibility(VISIBLE);
        bringToFront();
    }

    private ImageView createPicture(final Uri uri, final int position) {
        final ImageView picture = new ImageView(getContext());
        picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        picture.setOnClickListener(v -> handleBackPressed());
        picture.setOnLongClickListener(v -> {
            if (longPressListener != null) {
                longPressListener.onPictureLongPress(picture, uri, position);
            }
            return true;
        });
        if (loader != null) {
            loader.load(getContext(), uri, new LoadCallback() {
                @Override
                public void onResourceReady(Drawable resource) {
                    picture.setImageDrawable(resource);
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    picture.setImageDrawable(placeholder);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    picture.setImageResource(errorImageRes);
                }
            });
        }
        return picture;
    }

    public boolean handleBackPressed() {
        if (getVisibility() != VISIBLE) {
            return false;
        }
        setVisibility(GONE);
        viewPager.setAdapter(null);
        return true;
    }

    public interface OnPictureLongPressListener {

        void onPictureLongPress(ImageView v, Uri uri, int pos);
    }

    public interface Loader {

        void load(Context context, Uri uri, LoadCallback lc);
    }

    public interface LoadCallback {

        void onResourceReady(Drawable resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }
}
