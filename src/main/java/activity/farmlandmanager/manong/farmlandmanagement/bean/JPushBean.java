/*
 * Read-only view of a push message payload: int push type and user number, plus strings for the
 * name, title, content, primary key and six free fields. Every field is a primitive or a String,
 * so Java serialization of the whole object needs no extra code.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.io.Serializable;

public class JPushBean implements Serializable {

    /**
     * An int, so a payload without this key reads as 0.
     */
    private int push_type;
    /**
     * Also an int, so a missing value reads as 0 rather than null.
     */
    private int user_bh;
    private String full_name;
    private String push_title;
    private String push_content;
    private String push_primary_key;
    private String custom_field_1;
    private String custom_field_2;
    private String custom_field_3;
    private String custom_field_4;
    private String custom_field_5;
    private String custom_field_6;

    public int getPush_type() {
        return push_type;
    }

    public int getUser_bh() {
        return user_bh;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getPush_title() {
        return push_title;
    }

    public String getPush_content() {
        return push_content;
    }

    public String getPush_primary_key() {
        return push_primary_key;
    }

    public String getCustom_field_1() {
        return custom_field_1;
    }

    public String getCustom_field_2() {
        return custom_field_2;
    }

    public String getCustom_field_3() {
        return custom_field_3;
    }

    public String getCustom_field_4() {
        return custom_field_4;
    }

    public String getCustom_field_5() {
        return custom_field_5;
    }

    public String getCustom_field_6() {
        return custom_field_6;
    }
}
