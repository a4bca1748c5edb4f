/*
 * Plain mutable holder for one bid record: seven String fields, each with a getter and setter that
 * read or overwrite it with no checks, so every value is null until set.
 */
package com.aldalor.matkakalyan.models;

public class BidHistoryModels {
    /**
     * Fields are package-private, so other classes in this package can read or write them directly
     * without the accessors.
     */
    String bidId;
    String tvMarketName;
    String marketType;
    String tvGameType;
    String tvBid;
    /**
     * The amount is kept as text, so callers must parse it before doing arithmetic.
     */
    String tvAmount;
    /**
     * The date is a String too, and this class enforces no format on it.
     */
    String tvDate;

    public String getBidId() {
        return bidId;
    }

    public void setBidId(String bidId) {
        this.bidId = bidId;
    }

    public String getTvMarketName() {
        return tvMarketName;
    }

    public void setTvMarketName(String tvMarketName) {
        this.tvMarketName = tvMarketName;
    }

    public String getMarketType() {
        return marketType;
    }

    public void setMarketType(String marketType) {
        this.marketType = marketType;
    }

    public String getTvGameType() {
        return tvGameType;
    }

    public void setTvGameType(String tvGameType) {
        this.tvGameType = tvGameType;
    }

    public String getTvBid() {
        return tvBid;
    }

    public void setTvBid(String tvBid) {
        this.tvBid = tvBid;
    }

    public String getTvAmount() {
        return tvAmount;
    }

    public void setTvAmount(String tvAmount) {
        this.tvAmount = tvAmount;
    }

    public String getTvDate() {
        return tvDate;
    }

    public void setTvDate(String tvDate) {
        this.tvDate = tvDate;
    }
}
