package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import android.content.Context;

import java.util.List;

/**
 * Pictures the server stores, given by their path on the server.
 */
public class NineAdapter extends NineImageLocationAdapter {

    public NineAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public String getUrl(int position) {
        return "http://api.farmland.example:8088" + list.get(position);
    }
}
