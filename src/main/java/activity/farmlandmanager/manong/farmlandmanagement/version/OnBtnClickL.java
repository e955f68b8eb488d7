package activity.farmlandmanager.manong.farmlandmanagement.version;

/**
 * <p>
 * 类描述：Dialog中按钮点击事件
 */
public interface OnBtnClickL {
    /**
     * 点击
     */
    void onBtnClick();

}
