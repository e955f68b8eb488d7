/*
 * One picker item; only the show text is kept, and showId is accepted but not stored.
 */
package activity.farmlandmanager.manong.farmlandmanagement.view;

/**
 * PickerScrollView 的一项：显示的文字
 */
public class Pickers {
    private String showContent;

    public Pickers(String showContent, String showId) {
        this.showContent = showContent;
    }

    public String getShowConetnt() {
        return showContent;
    }
}
