/*
 * A single callback fired when password input is finished; it carries no value.
 */
package activity.farmlandmanager.manong.farmlandmanagement.mInterface;

public interface OnPasswordInputFinish {
    void inputFinish();
}
