/*
 * Mutable model holding one group name with six string lists for item names, prices, income,
 * outcome, record times and record numbers. The lists are independent and nothing here keeps their
 * lengths equal. Code that reads them by a shared index must fill them together. It extends no
 * base bean, so it carries no status fields.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class TaskModelBean {

    private String groupName;
    /**
     * Setters store the given list itself, so later changes by the caller show through the
     * getters.
     */
    private List<String> itemName;
    /**
     * Prices, income and outcome are kept as text, not numbers.
     */
    private List<String> price;
    private List<String> income;
    private List<String> outcome;
    private List<String> record_time_s;
    private List<String> record_bh;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<String> getItemName() {
        return itemName;
    }

    public void setItemName(List<String> itemName) {
        this.itemName = itemName;
    }

    public List<String> getPrice() {
        return price;
    }

    public void setPrice(List<String> price) {
        this.price = price;
    }

    public List<String> getIncome() {
        return income;
    }

    public void setIncome(List<String> income) {
        this.income = income;
    }

    public List<String> getOutcome() {
        return outcome;
    }

    public void setOutcome(List<String> outcome) {
        this.outcome = outcome;
    }

    public List<String> getRecord_time_s() {
        return record_time_s;
    }

    public void setRecord_time_s(List<String> record_time_s) {
        this.record_time_s = record_time_s;
    }

    public List<String> getRecord_bh() {
        return record_bh;
    }

    public void setRecord_bh(List<String> record_bh) {
        this.record_bh = record_bh;
    }
}
