/*
 * Holds the result of a paged listing of plots. A code and msg wrap a list of response objects,
 * and each response carries total, page and pageSize with its own list of list records. Each list
 * record holds one plot's name, picture address, soil, area, location, crop, growth, temperature,
 * rainfall and status fields. response is an inner class and needs an enclosing CroplandListBean,
 * while list is static and stands alone.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public  class CroplandListBean {

    /**
     * These fields are public and also have accessors, so both routes read and write the same
     * value.
     */
    public int code;
    public String msg;
    /**
     * Null until set or filled. getResponse returns this same reference.
     */
    public List<CroplandListBean.response> response;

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

    public List<CroplandListBean.response> getResponse() {
        return response;
    }

    public void setResponse(List<CroplandListBean.response> response) {
        this.response = response;
    }

    /**
     * Not static, so each instance needs an enclosing CroplandListBean. It is created as outer.new
     * response() and keeps a reference to that outer object.
     */
    public class response {

        /**
         * The paging values are plain ints that start at 0. Nothing here derives a page count or
         * checks them against the list length.
         */
        public int total;
        public int page;
        public int pageSize;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public List<list> getList() {
            return list;
        }

        public void setList(List<list> list) {
            this.list = list;
        }

        /**
         * Private and declared after its accessors, so it is reached only through getList and
         * setList. The element type list is CroplandListBean.list, not java.util.List. It is null
         * until set.
         */
        private List<list> list;
    }

    /**
     * Static, so it can be created on its own. Its fields are public and mirrored by accessors.
     * Beyond the fields in the sample below, it also holds soil_type_name, las_tatus and
     * las_status_name.
     */
    public static class list {
        /**
         * {
         * "user_bh": 0,
         * "la_bh": 0,
         * "la_name": "string",
         * "pict_addr": "string",
         * "la_memo": "string",
         * "soil_type": "string",
         * "area": 0,
         * "guser_bh": 0,
         * "prov_city_id": 0,
         * "prov_city_name": "string",
         * "bud_bh": "string",
         * "is_public": "string",
         * "memo": "string",
         * "planting_time_string": "string",
         * "planting_day": 0,
         * "crops_bh": "string",
         * "crops_name": "string",
         * "growth_status_id": 0,
         * "wastatus": "string",
         * "effective_temp": 0,
         * "accu_rainfall": 0,
         * "expected_maturity_string": "string"
         * }
         */
        public int user_bh;

        /**
         * Kept as a separate string beside soil_type, and set independently of it.
         */
        public String soil_type_name;
        public int la_bh;
        public String la_name;
        public String pict_addr;
        public String la_memo;
        public String soil_type;
        /**
         * area, effective_temp and accu_rainfall are doubles here, although the sample shows them
         * as 0. They default to 0.0.
         */
        public double area;
        public int guser_bh;
        public int prov_city_id;
        public String prov_city_name;
        public String bud_bh;
        /**
         * A string rather than a boolean, so its value is kept exactly as given.
         */
        public String is_public;
        public String memo;
        public String planting_time_string;
        /**
         * An int kept beside planting_time_string. Nothing here converts or checks one against the
         * other.
         */
        public int planting_day;
        /**
         * A String here, while addCropland in AddCroplandVoBean holds crops_bh as an int. Moving a
         * value between them needs parsing, and Integer.parseInt throws NumberFormatException on
         * non-numeric text.
         */
        public String crops_bh;
        public String crops_name;
        /**
         * An int id shared in form with addCropland's growth_status_id. It is 0 until set.
         */
        public int growth_status_id;
        public String wastatus;
        public double effective_temp;
        public double accu_rainfall;
        /**
         * Kept only as text. Nothing here parses it into a date or compares it with
         * planting_time_string.
         */
        public String expected_maturity_string;

        /**
         * Accessor names keep the field spelling las_tatus, so code using them must match that
         * spelling exactly.
         */
        public String getLas_tatus() {
            return las_tatus;
        }

        public void setLas_tatus(String las_tatus) {
            this.las_tatus = las_tatus;
        }

        public String getLas_status_name() {
            return las_status_name;
        }

        public void setLas_status_name(String las_status_name) {
            this.las_status_name = las_status_name;
        }

        /**
         * Declared after their accessors as public strings, so both are null until set directly or
         * through a setter.
         */
        public String las_tatus;
        public String las_status_name;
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

        public String getLa_name() {
            return la_name;
        }

        public void setLa_name(String la_name) {
            this.la_name = la_name;
        }

        public String getPict_addr() {
            return pict_addr;
        }

        public void setPict_addr(String pict_addr) {
            this.pict_addr = pict_addr;
        }

        public String getLa_memo() {
            return la_memo;
        }

        public void setLa_memo(String la_memo) {
            this.la_memo = la_memo;
        }

        public String getSoil_type() {
            return soil_type;
        }

        public void setSoil_type(String soil_type) {
            this.soil_type = soil_type;
        }

        public String getSoil_type_name() {
            return soil_type_name;
        }

        public void setSoil_type_name(String soil_type_name) {
            this.soil_type_name = soil_type_name;
        }

        public double getArea() {
            return area;
        }

        public void setArea(double area) {
            this.area = area;
        }

        public int getGuser_bh() {
            return guser_bh;
        }

        public void setGuser_bh(int guser_bh) {
            this.guser_bh = guser_bh;
        }

        public int getProv_city_id() {
            return prov_city_id;
        }

        public void setProv_city_id(int prov_city_id) {
            this.prov_city_id = prov_city_id;
        }

        public String getProv_city_name() {
            return prov_city_name;
        }

        public void setProv_city_name(String prov_city_name) {
            this.prov_city_name = prov_city_name;
        }

        public String getBud_bh() {
            return bud_bh;
        }

        public void setBud_bh(String bud_bh) {
            this.bud_bh = bud_bh;
        }

        public String getIs_public() {
            return is_public;
        }

        public void setIs_public(String is_public) {
            this.is_public = is_public;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getPlanting_time_string() {
            return planting_time_string;
        }

        public void setPlanting_time_string(String planting_time_string) {
            this.planting_time_string = planting_time_string;
        }

        public int getPlanting_day() {
            return planting_day;
        }

        public void setPlanting_day(int planting_day) {
            this.planting_day = planting_day;
        }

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

        public int getGrowth_status_id() {
            return growth_status_id;
        }

        public void setGrowth_status_id(int growth_status_id) {
            this.growth_status_id = growth_status_id;
        }

        public String getWastatus() {
            return wastatus;
        }

        public void setWastatus(String wastatus) {
            this.wastatus = wastatus;
        }

        public double getEffective_temp() {
            return effective_temp;
        }

        public void setEffective_temp(double effective_temp) {
            this.effective_temp = effective_temp;
        }

        public double getAccu_rainfall() {
            return accu_rainfall;
        }

        public void setAccu_rainfall(double accu_rainfall) {
            this.accu_rainfall = accu_rainfall;
        }

        public String getExpected_maturity_string() {
            return expected_maturity_string;
        }

        public void setExpected_maturity_string(String expected_maturity_string) {
            this.expected_maturity_string = expected_maturity_string;
        }
    }

}
