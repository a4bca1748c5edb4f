// Stand-in for the UPI payment library, which hands the payment to a UPI app and a bank: no
// payment is ever made here. startPayment() answers unpaid: shortly after, on the main thread
// (as the real one answers once the UPI app returns), the listener gets the transaction's
// details with status FAILURE and then onTransactionFailed(). Only a test may make the next
// payment answer otherwise, through answerNextPaymentWith.
package com.shreyaspatil.EasyUpiPayment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.shreyaspatil.EasyUpiPayment.listener.PaymentStatusListener;
import com.shreyaspatil.EasyUpiPayment.model.PaymentApp;
import com.shreyaspatil.EasyUpiPayment.model.TransactionDetails;

public class EasyUpiPayment {

    private static String nextAnswer;

    private final String transactionId;
    private final String transactionRefId;
    private final String amount;
    private PaymentStatusListener listener;

    private EasyUpiPayment(Builder builder) {
        this.transactionId = builder.transactionId;
        this.transactionRefId = builder.transactionRefId;
        this.amount = builder.amount;
    }

    /**
     * For tests only: the next startPayment reports this status ("SUCCESS", "FAILURE" or
     * "SUBMITTED"); later payments answer unpaid again.
     */
    public static void answerNextPaymentWith(String status) {
        nextAnswer = status;
    }

    public void setPaymentStatusListener(PaymentStatusListener listener) {
        this.listener = listener;
    }

    // Which UPI app would take the payment; no UPI app is called here.
    public void setDefaultPaymentApp(PaymentApp paymentApp) {
    }

    public void startPayment() {
        final String status = nextAnswer != null ? nextAnswer : "FAILURE";
        nextAnswer = null;
        final PaymentStatusListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onTransactionCompleted(new TransactionDetails(transactionId, transactionRefId, amount, status));
                if (status.equals("SUCCESS")) {
                    target.onTransactionSuccess();
                } else if (status.equals("SUBMITTED")) {
                    target.onTransactionSubmitted();
                } else {
                    // Never calls onTransactionCancelled or onAppNotFound, which the real library
                    // can.
                    target.onTransactionFailed();
                }
            }
        });
    }

    public static class Builder {

        private String transactionId;
        private String transactionRefId;
        private String amount;

        // The activity, payee and description would go to the UPI app; no UPI app is called here.
        public Builder with(Activity activity) {
            return this;
        }

        public Builder setPayeeVpa(String vpa) {
            return this;
        }

        public Builder setPayeeName(String name) {
            return this;
        }

        public Builder setTransactionId(String transactionId) {
            this.transactionId = transactionId;
            return this;
        }

        public Builder setTransactionRefId(String transactionRefId) {
            this.transactionRefId = transactionRefId;
            return this;
        }

        public Builder setDescription(String description) {
            return this;
        }

        public Builder setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        /**
         * Checks nothing; the real build() rejects missing or malformed fields.
         */
        public EasyUpiPayment build() {
            return new EasyUpiPayment(this);
        }
    }
}
