/*
 * Gathers the values for one submission: two int ids, a File, a type string, an x/y coordinate
 * pair and content text, each reached through a getter/setter pair; nothing here checks or sends
 * them.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.io.File;

/**
 * 功能描述：
 *         轻松记功能POST请求参数Bean
 */
public class EasyTakePhotoPostBean {

    private int la_bh;// 地块ID值
    private int user_bh;// 用户ID值
    private File files;// 提交的文件流
    private String submit_type;// 提交类型
    private double submit_coor_y;// 坐标Y
    private double submit_coor_x;// 坐标X
    /**
     * Text part of the submission; null until setSubmit_content is called.
     */
    private String submit_content;

    public File getFiles() {
        return files;
    }

    /**
     * Stores the File reference as given; the file is not opened or checked here, so a missing or
     * unreadable path only shows up where the file is read.
     */
    public void setFiles(File files) {
        this.files = files;
    }

    public int getUser_bh() {
        return user_bh;
    }

    public void setUser_bh(int user_bh) {
        this.user_bh = user_bh;
    }

    public int getLa_bh() {
        return la_bh;
    }

    public void setLa_bh(int la_bh) {
        this.la_bh = la_bh;
    }

    public String getSubmit_type() {
        return submit_type;
    }

    public void setSubmit_type(String submit_type) {
        this.submit_type = submit_type;
    }

    public double getSubmit_coor_x() {
        return submit_coor_x;
    }

    public void setSubmit_coor_x(double submit_coor_x) {
        this.submit_coor_x = submit_coor_x;
    }

    public double getSubmit_coor_y() {
        return submit_coor_y;
    }

    public void setSubmit_coor_y(double submit_coor_y) {
        this.submit_coor_y = submit_coor_y;
    }

    public String getSubmit_content() {
        return submit_content;
    }

    public void setSubmit_content(String submit_content) {
        this.submit_content = submit_content;
    }
}
