// Stand-in for the UPI payment library, which hands the payment to a UPI app and a bank:
// what a finished payment reports.
package com.shreyaspatil.EasyUpiPayment.model;

public class TransactionDetails {

    private final String transactionId;
    private final String transactionRefId;
    private final String amount;
    private final String status;

    public TransactionDetails(String transactionId, String transactionRefId, String amount, String status) {
        this.transactionId = transactionId;
        this.transactionRefId = transactionRefId;
        this.amount = amount;
        this.status = status;
    }

    /**
     * The real class also has getStatus() and more.
     */
    public String getTransactionId() {
        return transactionId;
    }

    @Override
    public String toString() {
        return "TransactionDetails{transactionId=" + transactionId + ", transactionRefId=" + transactionRefId
                + ", amount=" + amount + ", status=" + status + "}";
    }
}
