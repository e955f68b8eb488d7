/*
 * Maps flat list positions onto section and index pairs, so subclasses can describe their data by
 * sections. Every flat lookup walks the sections from the first one and counts each section's
 * items plus one header row; index -1 marks a header. Subclasses supply the counts and the two
 * view builders, and the flat getItem, getItemId and getView all go through these lookups.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Flattens sections into list rows: each section is its header row followed by its items.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

    private static final int HEADER_VIEW_TYPE = 0;
    private static final int ITEM_VIEW_TYPE = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            // Each section adds one header row, so sections of 2 and 3 items give 7 rows.
            count += getCountForSection(section) + 1;
        }
        return count;
    }

    public int getSectionForPosition(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            // end is one past the section's last row; with sizes 2 and 3, rows 0 to 2 fall in
            // section 0 and rows 3 to 6 in section 1.
            int end = start + getCountForSection(section) + 1;
            if (position < end) {
                return section;
            }
            start = end;
        }
        return 0;
    }

    public int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int end = start + getCountForSection(section) + 1;
            if (position < end) {
                // A header row gives -1; row 5 with sizes 2 and 3 gives 5 - 3 - 1 = 1, the second
                // item of section 1.
                return position - start - 1;
            }
            start = end;
        }
        // A position past the last row falls back to 0, as the section lookup does.
        return 0;
    }

    public boolean isSectionHeader(int position) {
        return getPositionInSectionForPosition(position) == -1;
    }

    @Override
    public Object getItem(int position) {
        // For a header row the subclass receives index -1, so getItem(section, position) must
        // accept it.
        return getItem(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return getItemId(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        if (isSectionHeader(position)) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, getPositionInSectionForPosition(position), convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? HEADER_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    @Override
    public int getViewTypeCount() {
        // Two types let the list recycle header and item views separately, matching the 0 and 1
        // from getItemViewType.
        return 2;
    }
}
