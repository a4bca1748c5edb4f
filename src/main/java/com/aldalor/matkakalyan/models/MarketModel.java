/*
 * Fields are package-private and start as null. The setters store values with no checks, so
 * open_at, close_at and marketstatus hold no parsed time or flag, and whoever compares or orders
 * them must parse them first.
 */
package com.aldalor.matkakalyan.models;

/**
 * Holds one market of the home list as plain strings, as the server sends them.
 */
public class MarketModel {
    /**
     * Package-private, so classes in this package can read or write these fields without going
     * through the accessors.
     */
    String marketId;
    String name;
    String open_at;
    String close_at;
    String result;
    String marketstatus;

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOpen_at() {
        return open_at;
    }

    public void setOpen_at(String open_at) {
        this.open_at = open_at;
    }

    public String getClose_at() {
        return close_at;
    }

    public void setClose_at(String close_at) {
        this.close_at = close_at;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMarketstatus() {
        return marketstatus;
    }

    public void setMarketstatus(String marketstatus) {
        this.marketstatus = marketstatus;
    }
}
