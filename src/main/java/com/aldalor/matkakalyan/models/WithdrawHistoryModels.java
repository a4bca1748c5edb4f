package com.aldalor.matkakalyan.models;

/**
 * Holds one add-cash or withdraw history entry as plain strings. The user id is stored but
 * nothing reads it back.
 */
public class WithdrawHistoryModels {
    String tvName;
    String tvAmount;
    String userId;
    /**
     * The status and date stay server strings; nothing here parses or compares them.
     */
    String status;
    String date;

    public String getTvName() {
        return tvName;
    }

    public void setTvName(String tvName) {
        this.tvName = tvName;
    }

    public String getTvAmount() {
        return tvAmount;
    }

    public void setTvAmount(String tvAmount) {
        this.tvAmount = tvAmount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
