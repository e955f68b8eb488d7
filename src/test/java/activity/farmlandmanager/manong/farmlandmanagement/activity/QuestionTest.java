/*
 * Covers asking an expert with pictures, listing one's own questions, replying at several levels
 * and the other question screens. Each test starts from home or a directly built activity, drives
 * the UI, and checks the questions and replies tables of FarmServer. reply fills in and confirms
 * whichever reply dialog is showing. replyWith finds a stored reply by its text, so tests can wait
 * for an asynchronous post to land.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.ServerTest;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.w4lle.library.NineGridlayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import farmserver.FarmServer;

public class QuestionTest extends ServerTest {

    /** Types the text into the reply dialog that is showing and confirms it. */
    private static void reply(String text) {
        // Works only while a reply dialog is the latest dialog shown. An empty text lets the
        // screen's empty-input check fire.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.answer_and_question_et)).setText(text);
        dialog.findViewById(R.id.answer_and_question_sure_but).performClick();
    }

    private static JsonObject replyWith(String text) {
        // Scans the replies in table order and returns the first whose reply_cont equals the text
        // exactly. It returns null when none match, which waitUntil keeps polling on.
        for (JsonElement e : FarmServer.table("replies")) {
            if (text.equals(e.getAsJsonObject().get("reply_cont").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void askAnExpertWithPicturesAndPlantDetails() throws IOException {
        // The question asked from here is stored with la_bh 2 and s_user_bh 1.
        MainActivity home = home(2);
        home.findViewById(R.id.question).performClick();
        AskQuestionActivity ask = next(home, AskQuestionActivity.class);
        // An empty description is refused before anything is sent.
        ask.findViewById(R.id.ask_question_commit).performClick();
        assertEquals("问题描述输入为空，请确认输入内容后在进行操作！", ShadowToast.getTextOfLatestToast());

        ask.findViewById(R.id.ask_question_bing_rb).performClick();
        ask.findViewById(R.id.fab_ask_camera).performClick();
        clickPopup(R.id.usericon_pw_photo);
        givePictures(ask, 2);
        // The picked pictures go to the adjust screen for a result. That screen is built from this
        // intent, and its result is delivered back to the ask screen by hand.
        ShadowActivity.IntentForResult toAdjust = shadowOf(ask).getNextStartedActivityForResult();
        AdjustPhotoActivity adjust = Robolectric.buildActivity(AdjustPhotoActivity.class, toAdjust.intent).setup().get();
        assertEquals(2, ((NineGridlayout) adjust.findViewById(R.id.adjust_photo_ngrid_layout)).getChildCount());
        adjust.findViewById(R.id.duozhu).performClick();
        // Choosing the disease option reveals the plant-part group, and the leaf is picked from
        // it.
        adjust.findViewById(R.id.binghai).performClick();
        assertEquals(View.VISIBLE, adjust.findViewById(R.id.zuowu_buwei).getVisibility());
        adjust.findViewById(R.id.ye).performClick();
        adjust.findViewById(R.id.adjust_right).performClick();
        shadowOf(ask).receiveResult(toAdjust.intent, shadowOf(adjust).getResultCode(), shadowOf(adjust).getResultIntent());
        // Both adjusted pictures reappear in the question's own grid.
        assertEquals(2, ((NineGridlayout) ask.findViewById(R.id.ask_question_ngrid_layout)).getChildCount());

        ((EditText) ask.findViewById(R.id.ask_question_edittext)).setText("叶片上有褐色斑点，逐渐连成片");
        ask.findViewById(R.id.ask_question_commit).performClick();
        waitUntil(ask::isFinishing);
        JsonObject question = FarmServer.find("questions", "msg", "叶片上有褐色斑点，逐渐连成片");
        assertEquals(1, question.get("s_user_bh").getAsInt());
        assertEquals(2, question.get("la_bh").getAsInt());
        assertEquals("3", question.get("msg_type").getAsString());
        // The tags join the chosen plant part and the plant-count choice, part first.
        assertEquals("叶,多株植物", question.get("tags").getAsString());
        assertEquals(2, question.getAsJsonArray("message_picts").size());
        String picture = question.getAsJsonArray("message_picts").get(0).getAsJsonObject().get("pict_addr").getAsString();
        // The first picture's bytes must have reached the server's uploads, not only its address.
        assertTrue(FarmServer.uploads.get(picture).length > 0);
    }

    @Test
    public void myQuestionsReplyAndDelete() {
        MainActivity home = home(1);
        home.findViewById(R.id.ll_question_answer).performClick();
        CircleOfFriendsActivity mine = next(home, CircleOfFriendsActivity.class);
        ListView list = mine.findViewById(R.id.circle_of_friends_listview);
        waitUntil(() -> list.getAdapter() != null);
        // Two questions, newest first: row 0 is question 2 and row 1 is question 1.
        assertEquals(2, list.getAdapter().getCount());
        View newest = row(list, 0);
        assertEquals("西坡二号地沙土，播种前底肥怎么施？", text(newest, R.id.tv_sayToCount));
        assertEquals("张农", text(newest, R.id.tv_circle_of_friends_name));
        assertEquals(1, ((NineGridlayout) row(list, 1).findViewById(R.id.iv_ngrid_layout)).getChildCount());

        // Row 1's reply button opens the reply dialog. An empty reply is refused with a toast, and
        // the dialog stays open for the next attempt.
        row(list, 1).findViewById(R.id.iv_prise).performClick();
        reply("");
        assertEquals("输入不能为空！", ShadowToast.getTextOfLatestToast());
        reply("叶背没有蚜虫，已经追了尿素");
        waitUntil(() -> replyWith("叶背没有蚜虫，已经追了尿素") != null);
        JsonObject answer = replyWith("叶背没有蚜虫，已经追了尿素");
        // The reply is tied to question 1, the one in row 1, and to user 1.
        assertEquals(1, answer.get("msg_bh").getAsInt());
        assertEquals(1, answer.get("r_user_bh").getAsInt());

        newest.findViewById(R.id.iv_delete).performClick();
        // Confirming the custom delete dialog removes only question 2 from the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.sv_defind_yes).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertNull(FarmServer.find("questions", "msg_bh", 2));
        assertNotNull(FarmServer.find("questions", "msg_bh", 1));
    }

    @Test
    public void oneQuestionRepliesWithTextPhotosAndToAReply() throws Exception {
        MainActivity home = home(1);
        home.findViewById(R.id.ll_question_answer).performClick();
        CircleOfFriendsActivity mine = next(home, CircleOfFriendsActivity.class);
        ListView list = mine.findViewById(R.id.circle_of_friends_listview);
        waitUntil(() -> list.getAdapter() != null);
        // Opens question 1's details. The screen is built from the started intent and kept as a
        // controller so it can be paused and resumed later.
        list.performItemClick(row(list, 1), 1, 1);
        ActivityController<QuestionDetailActivity> controller = Robolectric.buildActivity(QuestionDetailActivity.class,
                nextIntent(mine)).setup();
        QuestionDetailActivity detail = controller.get();
        ListView replies = detail.findViewById(R.id.question_detail_listview);
        waitUntil(() -> replies.getAdapter() != null);
        assertEquals("玉米叶片发黄卷曲，是缺肥还是虫害？", text(detail, R.id.question_answer_detail_content));
        assertEquals("王专家", text(row(replies, 0), R.id.question_detail_reply_user_name));

        // A reply to the question itself adds a second row to the reply list.
        detail.findViewById(R.id.image_question_detail_return_message).performClick();
        reply("追肥后还要浇水吗？");
        waitUntil(() -> replies.getAdapter().getCount() == 2);

        // Replying to the first reply nests it: up_reply_id points at reply 1. It shows in that
        // row's inner list as the replier's name followed by the text.
        row(replies, 0).findViewById(R.id.img_item_circle_of_friends_response).performClick();
        reply("好的，谢谢王专家");
        waitUntil(() -> replyWith("好的，谢谢王专家") != null);
        JsonObject nested = replyWith("好的，谢谢王专家");
        assertEquals(1, nested.get("up_reply_id").getAsInt());
        assertEquals(1, nested.get("msg_bh").getAsInt());
        assertEquals(1, nested.get("r_user_bh").getAsInt());
        waitUntil(() -> ((ListView) row(replies, 0).findViewById(R.id.question_detail_reply_response)).getAdapter() != null);
        ListView under = row(replies, 0).findViewById(R.id.question_detail_reply_response);
        String shownReply = text(row(under, 0), R.id.question_detail_reply_info2_infos);
        assertTrue(shownReply, shownReply.startsWith("张农") && shownReply.endsWith("好的，谢谢王专家"));

        // A picture reply goes through its own screen. After that screen finishes, the detail list
        // shows the new reply only once a pause and resume reloads it.
        detail.findViewById(R.id.image_question_detail_to_photos).performClick();
        givePictures(detail, 1);
        QuestionDetailPhotoShow photoReply = next(detail, QuestionDetailPhotoShow.class);
        ((EditText) photoReply.findViewById(R.id.ed_question_detail_photo_show)).setText("这是追肥后的叶片");
        photoReply.findViewById(R.id.tv_question_detail_photo_show_commit).performClick();
        waitUntil(photoReply::isFinishing);
        String picture = replyWith("这是追肥后的叶片").getAsJsonArray("reply_picts").get(0).getAsJsonObject().get("pict_addr").getAsString();
        controller.pause().resume();
        waitUntil(() -> replies.getAdapter().getCount() == 3);

        ((NineGridlayout) row(replies, 2).findViewById(R.id.question_detail_reply_nine_img)).getChildAt(0).performClick();
        ViewPagerActivity viewer = next(detail, ViewPagerActivity.class);
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.image_zoom_viewpager)).getAdapter().getCount());
        assertTrue(viewer.pictures().get(0).endsWith(picture));
    }

    @Test
    public void otherViewsOfMyQuestionsOpenDirectly() {
        saveUser(1, 1);
        QuestionMainActivity main = Robolectric.setupActivity(QuestionMainActivity.class);
        ListView rows = main.findViewById(R.id.v_recycler);
        waitUntil(() -> rows.getAdapter() != null);
        assertEquals(2, rows.getAdapter().getCount());
        // Tapping a row on this list starts the detail screen with that question's msg_bh.
        rows.performItemClick(row(rows, 1), 1, 1);
        Intent detail = nextIntent(main);
        assertEquals(QuestionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("msg_bh", 0));
        // The row's message button opens the reply dialog straight from the list.
        row(rows, 1).findViewById(R.id.message_main_image_message).performClick();
        reply("叶背没有虫");
        waitUntil(() -> replyWith("叶背没有虫") != null);

        QuestionAndAnswerActivity answers = Robolectric.setupActivity(QuestionAndAnswerActivity.class);
        ListView list = answers.findViewById(R.id.answer_lis);
        waitUntil(() -> list.getAdapter() != null);
        View asked = row(list, 1);
        assertEquals("玉米叶片发黄卷曲，是缺肥还是虫害？", text(asked, R.id.question_msg));
        android.widget.GridView grid = asked.findViewById(R.id.question_picture_gridview);
        // A question's picture opens the zoom screen with the full address built from the stored
        // picture.
        grid.performItemClick(row(grid, 0), 0, 0);
        ImageZoomActivity zoom = next(answers, ImageZoomActivity.class);
        assertEquals("http://www.farm-service.example:8088/upload/question-1-leaf.jpg", zoom.pictures().get(0));
        asked.findViewById(R.id.question_comments).performClick();
        reply("是缺氮，已追肥");
        waitUntil(() -> replyWith("是缺氮，已追肥") != null);

        // The detail link opens the question's own page, which shows its content and time.
        asked.findViewById(R.id.ll_question_to_detail).performClick();
        QuestionAndAnswerDetailActivity one = next(answers, QuestionAndAnswerDetailActivity.class);
        waitUntil(() -> "玉米叶片发黄卷曲，是缺肥还是虫害？".equals(text(one, R.id.question_and_answer_context)));
        assertEquals("2026-06-02 09:30", text(one, R.id.question_and_answer_time));
    }
}
