package activity.farmlandmanager.manong.farmlandmanagement.activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures full screen from "pic_list"; with tag "url_img" they are paths on the server.
 */
public class ViewPagerActivity extends ImageZoomActivity {

    @Override
    protected List<String> pictures() {
        List<String> list = new ArrayList<>(getIntent().getStringArrayListExtra("pic_list"));
        if ("url_img".equals(getIntent().getStringExtra("tag"))) {
            for (int i = 0; i < list.size(); i++) {
                list.set(i, "http://api.farmland.example:8088" + list.get(i));
            }
        }
        return list;
    }
}
