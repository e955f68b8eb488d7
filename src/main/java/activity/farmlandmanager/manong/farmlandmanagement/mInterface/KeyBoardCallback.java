/*
 * Callbacks a keyboard component reports to its host: finished input, forgotten password,
 * cancelling, and a correct password.
 */
package activity.farmlandmanager.manong.farmlandmanagement.mInterface;

public interface KeyBoardCallback {

    void onInputCompleted(CharSequence s);

    /**
     * 忘记密码
     */
    void onForgetPassword();


    void onCancel();


    void onPasswordCorrectly();
}
