/*
 * Drives two photo flows through the app's screens against the in-process FarmServer and checks
 * what reaches the server. The quick report screen is opened from the home button and refused
 * while empty. It is then filled with two pictures and text, and the upload is checked in the
 * submissions table and the uploads map. Finally, each of the three choices in the home camera
 * popup is followed to the screen it opens.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.ServerTest;

import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.w4lle.library.NineGridlayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import farmserver.FarmServer;

public class PhotoTest extends ServerTest {

    @Test
    public void quickPhotoReportSendsPicturesAndText() throws IOException {
        MainActivity home = home(1);
        home.findViewById(R.id.fab).performClick();
        EasyTakePhotoActivity report = next(home, EasyTakePhotoActivity.class);
        report.findViewById(R.id.easy_take_photo_commit).performClick();
        // Committing with neither picture nor text only shows this toast and leaves the report
        // screen open.
        assertEquals("留下点什么再走吧！", ShadowToast.getTextOfLatestToast());

        GridView grid = report.findViewById(R.id.gridView);
        // Clicking cell 0 opens the picture popup. After two pictures are given the grid counts 3,
        // so one cell besides the pictures stays in the grid.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        clickPopup(R.id.usericon_pw_photo);
        givePictures(report, 2);
        assertEquals(3, grid.getAdapter().getCount());
        ((EditText) report.findViewById(R.id.easy_take_photo_edittext)).setText("东河一号地北侧有倒伏");
        report.findViewById(R.id.easy_take_photo_commit).performClick();
        waitUntil(report::isFinishing);

        JsonObject sent = FarmServer.find("submissions", "submit_content", "东河一号地北侧有倒伏");
        assertEquals(1, sent.get("user_bh").getAsInt());
        assertEquals(1, sent.get("la_bh").getAsInt());
        assertEquals("1", sent.get("submit_type").getAsString());
        assertEquals(2, sent.getAsJsonArray("submit_picts").size());
        // The second picture's stored address is looked up in the server's uploads, so the file
        // bytes reached the server and not only the record.
        String picture = sent.getAsJsonArray("submit_picts").get(1).getAsJsonObject().get("pict_addr").getAsString();
        assertTrue(FarmServer.uploads.get(picture).length > 0);
    }

    @Test
    public void homeCameraPopupTakesOrPicksAPhotoForThePhotoScreen() throws IOException {
        MainActivity home = home(1);
        home.findViewById(R.id.camera).performClick();
        clickPopup(R.id.usericon_pw_photograph);
        List<String> taken = givePictures(home, 1);
        AdjustPhotoActivity adjust = next(home, AdjustPhotoActivity.class);
        // Taking a photo hands the picture paths to the adjust screen under the "pictures" extra,
        // with one grid child per picture.
        assertEquals(taken, adjust.getIntent().getStringArrayListExtra("pictures"));
        assertEquals(1, ((NineGridlayout) adjust.findViewById(R.id.adjust_photo_ngrid_layout)).getChildCount());

        home.findViewById(R.id.camera).performClick();
        clickPopup(R.id.usericon_pw_photo);
        List<String> picked = givePictures(home, 1);
        assertEquals(picked, next(home, AdjustPhotoActivity.class).getIntent().getStringArrayListExtra("pictures"));

        home.findViewById(R.id.camera).performClick();
        clickPopup(R.id.usericon_pw_history_pic);
        // The third popup choice opens the list of uploaded pictures instead of the adjust screen.
        assertEquals("查看已上传图片", text(next(home, PhotoListActivity.class), R.id.title_activity_text));
    }
}
