package activity.farmlandmanager.manong.farmlandmanagement.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.ServerTest;
import activity.farmlandmanager.manong.farmlandmanagement.utils.SharedPreferencesUtil;

import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import farmserver.FarmServer;

public class AccountTest extends ServerTest {

    @Test
    public void startWithoutSavedUserOpensLogin() {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        next(welcome, LoginActivity.class);
    }

    @Test
    public void logInWithTextedCodeThenStartLogsTheDeviceIn() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.input_phone_et)).setText("13900000002");
        login.findViewById(R.id.yanzhenma_tv).performClick();
        waitUntil(() -> "短信发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.yanzhenma_et)).setText(FarmServer.lastCode.get("13900000002"));
        ((CheckBox) login.findViewById(R.id.isAgree_rb)).setChecked(true);
        login.findViewById(R.id.login_but).performClick();
        assertEquals(MainActivity.class.getName(), nextIntent(login).getComponent().getClassName());
        int userBh = (int) SharedPreferencesUtil.getData(RuntimeEnvironment.getApplication(), "user_bh", 0);
        assertNotNull(FarmServer.find("users", "user_bh", userBh));

        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        assertEquals(MainActivity.class.getName(), nextIntent(welcome).getComponent().getClassName());
    }

    @Test
    public void wrongCodeIsRefusedWithTheServersMessageAndEmptyPhoneByTheScreen() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.yanzhenma_tv).performClick();
        assertEquals("请输入手机号后再次尝试此操作！", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.input_phone_et)).setText("13800000001");
        login.findViewById(R.id.yanzhenma_tv).performClick();
        waitUntil(() -> "短信发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.yanzhenma_et)).setText("000000");
        ((CheckBox) login.findViewById(R.id.isAgree_rb)).setChecked(true);
        login.findViewById(R.id.login_but).performClick();
        waitUntil(() -> "验证码有误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
