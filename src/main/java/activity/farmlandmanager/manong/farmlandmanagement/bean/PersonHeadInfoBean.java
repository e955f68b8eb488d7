/*
 * Groups an int user_bh, a path string and a java.io.File with plain accessors; user_bh starts at
 * 0 and the other two at null.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.io.File;

public class PersonHeadInfoBean {
    private int user_bh;
    private String photo_path;
    /**
     * Only the File reference is kept; setting it neither reads nor checks the disk, so it may
     * name a path that does not exist.
     */
    private File files;

    public int getUser_bh() {
        return user_bh;
    }

    public void setUser_bh(int user_bh) {
        this.user_bh = user_bh;
    }

    public String getPhoto_path() {
        return photo_path;
    }

    public void setPhoto_path(String photo_path) {
        this.photo_path = photo_path;
    }

    public File getFiles() {
        return files;
    }

    public void setFiles(File files) {
        this.files = files;
    }
}
