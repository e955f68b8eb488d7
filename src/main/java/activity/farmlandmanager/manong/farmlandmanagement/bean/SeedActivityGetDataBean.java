/*
 * Holds a reply made of a status code, a message and a list of Resoponse entries. Each entry
 * combines crop and variety identifiers, sowing and planting times as text, and numbers for drip
 * and sprinkler layouts. Like the other reply holders, it is a plain bean: the setters store
 * values and the getters return them unchanged. The only defaults are Java's own, which are null
 * for the list and strings and 0 for the numbers.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

//播种新增 获取种植品种信息
public class SeedActivityGetDataBean {

    private int code;
    private String msg;
    /**
     * The element type is spelled Resoponse, so any code that names it must use that spelling. The
     * list is null until setResponse runs.
     */
    private List<Resoponse> response;
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Resoponse> getResponse() {
        return response;
    }

    public void setResponse(List<Resoponse> response) {
        this.response = response;
    }

    /**
     * Static nested holder. Every numeric field is primitive, so a value the sender leaves out
     * reads back as 0 or 0.0 rather than null, and cannot be told apart from an explicit zero.
     */
    public static class Resoponse {
        private double dripper_capacity;
        private double dripper_spacing;
        /**
         * Stored as an int here, while SeedActivitySaveBean keeps the same count as a Double.
         * Passing this value to that setter needs an explicit conversion, because Java will not
         * box an int straight into a Double; for example, Double.valueOf(getDripper_counts())
         * turns 12 into 12.0.
         */
        private int dripper_counts;
        private double dripper_length;
        private double sprinkler_capacity;
        private double sprinkler_range;

        /**
         * Both identifiers and all three times are strings, so comparing them needs equals rather
         * than ==.
         */
        private String crops_bh;
        private String crops_name;
        private String sowing_start_time;
        private String sowing_end_time;
        private String planting_time;
        /**
         * Unlike crops_bh, this identifier is an int, so it reads 0 when unset instead of null.
         */
        private int item_bh;

        public String getCrops_bh() {
            return crops_bh;
        }

        public void setCrops_bh(String crops_bh) {
            this.crops_bh = crops_bh;
        }

        public String getCrops_name() {
            return crops_name;
        }

        public void setCrops_name(String crops_name) {
            this.crops_name = crops_name;
        }

        public String getSowing_start_time() {
            return sowing_start_time;
        }

        public void setSowing_start_time(String sowing_start_time) {
            this.sowing_start_time = sowing_start_time;
        }

        public String getSowing_end_time() {
            return sowing_end_time;
        }

        public void setSowing_end_time(String sowing_end_time) {
            this.sowing_end_time = sowing_end_time;
        }

        public String getPlanting_time() {
            return planting_time;
        }

        public void setPlanting_time(String planting_time) {
            this.planting_time = planting_time;
        }

        public int getItem_bh() {
            return item_bh;
        }

        public void setItem_bh(int item_bh) {
            this.item_bh = item_bh;
        }

        public double getDripper_capacity() {
            return dripper_capacity;
        }

        public void setDripper_capacity(double dripper_capacity) {
            this.dripper_capacity = dripper_capacity;
        }

        public double getDripper_spacing() {
            return dripper_spacing;
        }

        public void setDripper_spacing(double dripper_spacing) {
            this.dripper_spacing = dripper_spacing;
        }

        public int getDripper_counts() {
            return dripper_counts;
        }

        public void setDripper_counts(int dripper_counts) {
            this.dripper_counts = dripper_counts;
        }

        public double getDripper_length() {
            return dripper_length;
        }

        public void setDripper_length(double dripper_length) {
            this.dripper_length = dripper_length;
        }

        public double getSprinkler_capacity() {
            return sprinkler_capacity;
        }

        public void setSprinkler_capacity(double sprinkler_capacity) {
            this.sprinkler_capacity = sprinkler_capacity;
        }

        public double getSprinkler_range() {
            return sprinkler_range;
        }

        public void setSprinkler_range(double sprinkler_range) {
            this.sprinkler_range = sprinkler_range;
        }
    }

}
