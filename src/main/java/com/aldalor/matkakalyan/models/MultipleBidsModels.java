/*
 * Mutable record for one entry in a multi-bid list: six String fields, each with a getter and
 * setter that store or return the value unchanged, starting null.
 */
package com.aldalor.matkakalyan.models;

public class MultipleBidsModels {
    String gameType;
    /**
     * Capitalised field names differ from their setter parameters, so those setters assign without
     * this; the lowercase fields need it.
     */
    String SelectType;
    String Panna;
    /**
     * Points are held as text, with no numeric check here.
     */
    String Points;
    String SelectDate;
    String cp_sr_MarketType;

    public String getPanna() {
        return Panna;
    }

    public void setPanna(String panna) {
        Panna = panna;
    }

    public String getSelectType() {
        return SelectType;
    }

    public void setSelectType(String selectType) {
        SelectType = selectType;
    }

    public String getPoints() {
        return Points;
    }

    public void setPoints(String points) {
        Points = points;
    }

    public String getSelectDate() {
        return SelectDate;
    }

    public void setSelectDate(String selectDate) {
        SelectDate = selectDate;
    }

    public String getCp_sr_MarketType() {
        return cp_sr_MarketType;
    }

    public void setCp_sr_MarketType(String cp_sr_MarketType) {
        this.cp_sr_MarketType = cp_sr_MarketType;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }
}
