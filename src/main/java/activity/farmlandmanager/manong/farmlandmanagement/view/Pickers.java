package activity.farmlandmanager.manong.farmlandmanagement.view;

/**
 * PickerScrollView 的一项：显示的文字和它的编号
 */
public class Pickers {
    private String showContent;
    private String showId;

    public Pickers(String showContent, String showId) {
        this.showContent = showContent;
        this.showId = showId;
    }

    public String getShowConetnt() {
        return showContent;
    }

    public String getShowId() {
        return showId;
    }
}
