/*
 * Lays out up to nine thumbnails as square cells in a three-column grid, and reports the one that
 * is tapped. set rebuilds the child ImageViews and the position-to-view map from the thumbnail
 * list, and keeps the full-size list. onMeasure and onLayout size and place the children. onClick
 * passes the tapped view, the map and the full-size list to the Callback.
 */
package activity.farmlandmanager.manong.farmlandmanagement.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 最多九张缩略图，三列排开；点一张时把它、所有缩略图和原图地址交给 Callback
 */
public class MessagePicturesLayout extends ViewGroup implements View.OnClickListener {
    private static final int MAX = 9;
    private static final int COLUMNS = 3;
    private final int gap = (int) (4 * getResources().getDisplayMetrics().density);
    /**
     * Maps each position to its thumbnail view; it is cleared and refilled on each set so that it
     * matches the children.
     */
    private final SparseArray<ImageView> thumbs = new SparseArray<>();
    private List<Uri> dataList;
    private Callback callback;

    public MessagePicturesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void set(List<Uri> thumbList, List<Uri> dataList) {
        this.dataList = dataList;
        removeAllViews();
        thumbs.clear();
        // Thumbnails past the ninth are dropped, but dataList is kept whole, so it can be longer
        // than the map.
        for (int i = 0; i < thumbList.size() && i < MAX; i++) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(this);
            addView(image);
            thumbs.put(i, image);
            Glide.with(getContext()).load(thumbList.get(i).toString()).into(image);
        }
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onThumbPictureClick((ImageView) v, thumbs, dataList);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: a width of 300 px and a gap of 4 px give cells of (300 - 8) / 3 = 97 px.
        int cell = (width - gap * (COLUMNS - 1)) / COLUMNS;
        // Ceiling division: 4 children give (4 + 2) / 3 = 2 rows.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        // The height counts gaps only between rows, and is 0 when there are no children.
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cell = child.getMeasuredWidth();
            int x = (i % COLUMNS) * (cell + gap);
            int y = (i / COLUMNS) * (cell + gap);
            child.layout(x, y, x + cell, y + cell);
        }
    }

    public interface Callback {
        void onThumbPictureClick(ImageView i, SparseArray<ImageView> imageGroupList, List<Uri> urlList);
    }
}
