package com.aldalor.matkakalyan.models;

/**
 * Holds one notification of the history list: its text and the time it was sent.
 */
public class NotificationModels {
    /**
     * Both values are display text only; the time is not parsed, so list order is whatever the
     * caller adds.
     */
    String tvDescription;
    String tvTime;

    public String getTvDescription() {
        return tvDescription;
    }

    public void setTvDescription(String tvDescription) {
        this.tvDescription = tvDescription;
    }

    public String getTvTime() {
        return tvTime;
    }

    public void setTvTime(String tvTime) {
        this.tvTime = tvTime;
    }
}
