/*
 * Account scenarios driven through the real screens. Each test opens a screen, taps its views and
 * waits with waitUntil for HTTP answers that arrive off the main thread. It then checks both what
 * the screen shows and what FarmServer's tables recorded. The login tests type the code FarmServer
 * kept for the phone, while the others start from home(1) with user 1 saved as logged in.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.ServerTest;
import activity.farmlandmanager.manong.farmlandmanagement.utils.SharedPreferencesUtil;
import activity.farmlandmanager.manong.farmlandmanagement.view.CustomDialog;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import farmserver.FarmServer;

public class AccountTest extends ServerTest {

    @Test
    public void startWithoutSavedUserOpensLogin() {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        // With no saved user the welcome screen must start login; next fails if it starts any
        // other screen.
        next(welcome, LoginActivity.class);
    }

    @Test
    public void logInWithTextedCodeThenStartLogsTheDeviceIn() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.input_phone_et)).setText("13900000002");
        login.findViewById(R.id.yanzhenma_tv).performClick();
        // The toast appears only after the server answers, so the test waits for it instead of
        // asserting at once.
        waitUntil(() -> "短信发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.yanzhenma_et)).setText(FarmServer.lastCode.get("13900000002"));
        ((CheckBox) login.findViewById(R.id.isAgree_rb)).setChecked(true);
        login.findViewById(R.id.login_but).performClick();
        // The started screen is checked by its intent and not opened, so MainActivity's own
        // startup does not run here.
        assertEquals(MainActivity.class.getName(), nextIntent(login).getComponent().getClassName());
        int userBh = (int) SharedPreferencesUtil.getData(RuntimeEnvironment.getApplication(), "user_bh", 0);
        // The user number that login saved must match a row in the users table.
        assertNotNull(FarmServer.find("users", "user_bh", userBh));

        // A second launch finds the saved user and goes to home without asking for a login.
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        assertEquals(MainActivity.class.getName(), nextIntent(welcome).getComponent().getClassName());
    }

    @Test
    public void wrongCodeIsRefusedWithTheServersMessageAndEmptyPhoneByTheScreen() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.yanzhenma_tv).performClick();
        // With an empty phone field the toast is already shown when the click returns, so it is
        // asserted directly.
        assertEquals("请输入手机号后再次尝试此操作！", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.input_phone_et)).setText("13800000001");
        login.findViewById(R.id.yanzhenma_tv).performClick();
        waitUntil(() -> "短信发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.yanzhenma_et)).setText("000000");
        ((CheckBox) login.findViewById(R.id.isAgree_rb)).setChecked(true);
        login.findViewById(R.id.login_but).performClick();
        // The expected text is the server's error answer, shown only after the reply arrives.
        waitUntil(() -> "验证码有误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void changeMyPhoneNumberWithTextedCode() {
        MainActivity home = home(1);
        home.findViewById(R.id.rl_person_info).performClick();
        PersonalCenterActivity person = next(home, PersonalCenterActivity.class);
        person.findViewById(R.id.ll_change_phone_num).performClick();
        RegistActivity regist = next(person, RegistActivity.class);
        ((EditText) regist.findViewById(R.id.input_phone_et)).setText("13900000009");
        regist.findViewById(R.id.yanzhenma_tv).performClick();
        waitUntil(() -> "短信发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) regist.findViewById(R.id.yanzhenma_et)).setText(FarmServer.lastCode.get("13900000009"));
        regist.findViewById(R.id.login_but).performClick();
        // Finishing the screen marks the change as sent; the server row is checked next.
        waitUntil(regist::isFinishing);
        assertEquals("13900000009", FarmServer.find("users", "user_bh", 1).get("user_name").getAsString());
        // A freshly opened profile shows the new number.
        PersonalCenterActivity again = Robolectric.setupActivity(PersonalCenterActivity.class);
        assertEquals("13900000009", text(again, R.id.person_phone_number));
    }

    @Test
    public void myProfileShowsAndSavesNicknameAndAvatar() throws Exception {
        MainActivity home = home(1);
        home.findViewById(R.id.rl_person_info).performClick();
        PersonalCenterActivity person = next(home, PersonalCenterActivity.class);
        // Waiting for the loaded name first keeps a late answer from replacing the typed one.
        waitUntil(() -> "张农".equals(text(person, R.id.person_full_name)));
        ((EditText) person.findViewById(R.id.person_full_name)).setText("李农");
        person.findViewById(R.id.personal_save).performClick();
        waitUntil(person::isFinishing);
        // user is the same object the table holds, so the wait below sees the server update its
        // photo path.
        JsonObject user = FarmServer.find("users", "user_bh", 1);
        assertEquals("李农", user.get("full_name").getAsString());

        PersonalCenterActivity again = Robolectric.setupActivity(PersonalCenterActivity.class);
        again.findViewById(R.id.changeHead).performClick();
        // Picks the gallery option in the popup; givePictures answers it with one small PNG.
        clickPopup(R.id.usericon_pw_photo);
        givePictures(again, 1);
        waitUntil(() -> user.get("photo_path").getAsString().startsWith("/upload/"));

        // With the row gone the profile receives no user; settle waits for its calls to end before
        // the empty name is checked.
        FarmServer.table("users").remove(user);
        PersonalCenterActivity unknown = Robolectric.setupActivity(PersonalCenterActivity.class);
        settle();
        assertEquals("", text(unknown, R.id.person_full_name));
    }

    @Test
    public void settingsAboutPagesAndFeedback() {
        MainActivity home = home(1);
        home.findViewById(R.id.ll_set).performClick();
        SettingActivity setting = next(home, SettingActivity.class);
        waitUntil(() -> "service@farmland.example".equals(text(setting, R.id.email)));
        assertEquals("400-800-1100", text(setting, R.id.setting_phone));

        setting.findViewById(R.id.aboutMine_tv).performClick();
        AboutMineActivity about = next(setting, AboutMineActivity.class);
        assertTrue(text(about, R.id.about_mine_version).contains("1.0"));
        about.findViewById(R.id.tv_about_secrecy).performClick();
        WebViewLoadingActivity terms = next(about, WebViewLoadingActivity.class);
        // Only the end of the URL is compared, so the server's base address may differ.
        assertTrue(org.robolectric.Shadows.shadowOf((WebView) terms.findViewById(R.id.webview_show)).getLastLoadedUrl()
                .endsWith("/softCommonManage/findSoftServiceAgreement/110/1"));

        setting.findViewById(R.id.fedBack_tv).performClick();
        FeedBackActivity feedBack = next(setting, FeedBackActivity.class);
        ((EditText) feedBack.findViewById(R.id.ed_content)).setText("灌溉预约希望能选小时");
        feedBack.findViewById(R.id.tv_feed_back_bottom_btn).performClick();
        waitUntil(feedBack::isFinishing);
        // Relies on reset leaving feedbacks empty, so the new entry is row 0.
        assertEquals("灌溉预约希望能选小时", FarmServer.table("feedbacks").get(0).getAsJsonObject().get("feedback_content").getAsString());
    }

    @Test
    public void logOutFromTheDrawer() {
        MainActivity home = home(1);
        home.findViewById(R.id.ll_exit).performClick();
        answerDialog(true);
        // A default of 2 tells a stored 0 from a missing key: log-out must write 0, not remove the
        // key.
        assertEquals(0, (int) SharedPreferencesUtil.getData(RuntimeEnvironment.getApplication(), "user_bh", 2));
        assertEquals(LoginActivity.class.getName(), nextIntent(home).getComponent().getClassName());
    }

    @Test
    public void newerVersionOffersUpdateThatDownloadsThePackage() throws Exception {
        MainActivity current = home(1);
        // Reads MainActivity's private newVersion field by reflection; non-null means the version
        // check has answered.
        java.lang.reflect.Field answer = MainActivity.class.getDeclaredField("newVersion");
        answer.setAccessible(true);
        waitUntil(() -> {
            try {
                return answer.get(current) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // With only the seeded version present, no update dialog may have shown.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof CustomDialog);
        }

        // deepCopy keeps the edits below off the seeded row.
        JsonObject newer = FarmServer.find("versions", "versionID", 1).deepCopy();
        newer.addProperty("versionID", 2);
        newer.addProperty("package_addr", "/upload/farmland-2.apk");
        newer.addProperty("memo", "新版本：灌溉预约更方便");
        FarmServer.table("versions").add(newer);
        FarmServer.uploads.put("/upload/farmland-2.apk", "farmland 2".getBytes());
        // A new MainActivity runs the check again and now finds versionID 2.
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // The dialog is matched by its message, since other CustomDialogs may be showing at the
        // same time.
        dialog(shown -> shown instanceof CustomDialog && "新版本：灌溉预约更方便".equals(
                ((android.widget.TextView) shown.findViewById(R.id.dialog_message)).getText().toString()))
                .findViewById(R.id.dialog_normal_true).performClick();
        File apk = new File(home.getExternalFilesDir(null), "farmland-2.apk");
        // 10 is the byte length of "farmland 2", so the wait ends once the whole file is written.
        waitUntil(() -> apk.length() == 10);
        assertEquals("farmland 2", new String(Files.readAllBytes(apk.toPath())));
        // The download dialog's 600 s timeout ends the JVM: stop its thread (MainActivity's own class).
        for (Thread timer : Thread.getAllStackTraces().keySet()) {
            // Matches threads whose class is nested in MainActivity, such as its anonymous thread
            // classes.
            if (timer.getClass().getName().startsWith(MainActivity.class.getName() + "$")) {
                timer.interrupt();
            }
        }
    }
}
