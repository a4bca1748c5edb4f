// Stand-in for the UPI payment library, which hands the payment to a UPI app and a bank:
// the UPI apps the app can ask for.
package com.shreyaspatil.EasyUpiPayment.model;

public enum PaymentApp {
    PHONE_PE,
    GOOGLE_PAY,
    BHIM_UPI,
    PAYTM,
    AMAZON_PAY
}
