/*
 * Declares only the selection callback, which reports a picked time in milliseconds.
 */
package activity.farmlandmanager.manong.farmlandmanagement.view;

/**
 * 时间选择器；页面只用到它的选择监听接口
 */
public class PickTimeView {

    public interface onSelectedChangeListener {
        void onSelected(PickTimeView view, long timeMillis);
    }
}
