/*
 * A mutable holder filled through setters, with every field null until set. The transaction list
 * adapter prints the getters' values into a row, so values must already be in display form when
 * they are set.
 */
package com.aldalor.matkakalyan.models;

/**
 * Holds one online transaction as plain strings. The item id is stored but nothing reads it back.
 */
public class TransactionHistoryModels {
    String itemID;
    String transaction_id;
    String amount;
    String payment_mode;
    /**
     * Shown verbatim by the adapter with no label, so any date formatting must be done before
     * setDatetime is called.
     */
    String datetime;
    String transaction_status;

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPayment_mode() {
        return payment_mode;
    }

    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getTransaction_status() {
        return transaction_status;
    }

    public void setTransaction_status(String transaction_status) {
        this.transaction_status = transaction_status;
    }
}
