/*
 * Gathers the app's string constants in one class. Most are full endpoint URLs on a single host
 * under its admin/api path. The rest are short plain keys with no host, such as isLognin, which
 * the messaging service uses as the stored login flag with a default of false. Nothing here holds
 * state or runs logic, so a change to a value is a change to what the callers send or look up.
 */
package com.aldalor.matkakalyan.utils;

/**
 * Every field is a static final String initialised from a literal, so each is a compile-time
 * constant copied into the classes that use it, and changing a value needs those classes
 * recompiled.
 */
public class Constant {
    public static final String Gamerates = "https://games.example/admin/api/Gamerates";
    public static final String MarketStatus = "https://games.example/admin/api/MarketStatus";
    public static final String Otp = "https://games.example/admin/api/Otp";
    public static final String ForgetPassword = "https://games.example/admin/api/ForgetPassword";
    public static final String ForgetUserName = "https://games.example/admin/api/ForgetUserName";
    public static final String ResetPassword = "https://games.example/admin/api/ReserPassword";
    public static final String LogIn = "https://games.example/admin/api/login";
    public static final String Register = "https://games.example/admin/api/register";
    public static final String AddWallet = "https://games.example/admin/api/AddWallet";
    /**
     * Same URL as AddWallet, so both names reach one endpoint.
     */
    public static final String AddFundRequest = "https://games.example/admin/api/AddWallet";
    public static final String AccountDetail = "https://games.example/admin/api/AccountDetail";
    public static final String GameType = "https://games.example/admin/api/gameTypes";
    public static final String AddBidRecord = "https://games.example/admin/api/AddBidRecord";
    public static final String getUpdatedWalletAmount = "https://games.example/admin/api/getUpdatedWalletAmount";
    public static final String getSliderImages = "https://games.example/admin/api/slider";
    public static final String AddFundHistory = "https://games.example/admin/api/FundHistory";
    public static final String BidHistory = "https://games.example/admin/api/BidHistory";
    public static final String ApprovedFundHistory = "https://games.example/admin/api/ApprovedFundHistory";
    public static final String GetMobileNumber = "https://games.example/admin/api/GetMobileNumber";
    public static final String Markets = "https://games.example/admin/api/getMarkets";
    public static final String AddWithdrawl = "https://games.example/admin/api/AddWithdrawl";
    public static final String WithdrawlHistory = "https://games.example/admin/api/WithdrawlReport";
    public static final String ApprovedWithdrawlReport = "https://games.example/admin/api/ApprovedWithdrawlReport";
    public static final String NotificationHistory = "https://games.example/admin/api/NotificationHistory";
    public static final String GETDATE = "https://games.example/admin/api/getDates";
    /**
     * The host root with a trailing slash, unlike the api endpoints around it.
     */
    public static final String Image_base_url = "https://games.example/";
    public static final String HowToPlayLink = "https://games.example/admin/api/HowToPlayLink";
    public static final String Version = "version";
    /**
     * Ends in a query string whose Version value is left open, so the caller appends the version
     * text after it.
     */
    public static final String StatusManage = "https://games.example/admin/api/Status_Manage?Version= ";
    public static final String AddAccountDetail = "https://games.example/admin/api/AddAccountNumber";
    /**
     * From here to walletAmount the values are bare key names, not URLs.
     */
    public static final String Mobile = "mobile";
    public static final String address = "address";
    public static final String Email = "email";
    public static final String phonePayNo = "phone_pay";
    public static final String googlePayNo = "google_pay";
    public static final String paytmNo = "paytm_no";
    public static final String accountNo = "account_num";
    public static final String ifscCode = "ifsc_code";
    public static final String bankName = "bank_name";
    public static final String acHolderName = "ac_holder_name";
    public static final String pinCode = "pin_code";
    public static final String city = "city";
    public static final String user_id = "user_id";
    public static final String walletAmount = "wallet_amount";
    public static final String marketStatus = "marketStatus";
    /**
     * URL constants resume here.
     */
    public static final String TransactionData = "https://games.example/admin/api/Transaction_data";
    public static final String myTransaction = "https://games.example/admin/api/Get_Online_Transaction";
    public static final String GET_UPI = "https://games.example/admin/api/Get_udid";
    /**
     * The shared api prefix with a trailing slash, and the same prefix that the full URLs above
     * repeat.
     */
    public static final String BaseUrl2 = "https://games.example/admin/api/";
    public static final String AdminMobile = "admin_mobile";
    public static final String Name = "name";
    public static final String UserName = "username";
    public static final String Points = "points";
    public static final String Password = "password";
    public static final String SelectDate = "selectdate";
    public static final String SelectType = "selecttype";
    /**
     * MarketId is the bare key "id".
     */
    public static final String MarketId = "id";
    /**
     * Same value as Name, so both constants stand for the one key "name".
     */
    public static final String MarketName = "name";
    public static final String BidResult = "bid_result";
    public static final String AuthKey = "AuthKey";
    public static final String OpenTime = "open_at";
    public static final String CloseTime = "close_at";
    /**
     * The constant is named isLognin, but its stored key is "isLogin".
     */
    public static final String isLognin = "isLogin";
    public static final String Panna = "panna";
    /**
     * Sits under a v1 path segment, unlike the other endpoints.
     */
    public static final String CancelBid = "https://games.example/admin/api/v1/bid-cancel";
    public static final String GAMETYPE = "gametype";
    public static final String PlayerID = "PlayerID";
    public static final String CheckAlredyLogIn = "https://games.example/admin/api/check-player-id";
    public static final String AfterLogOutName = "after_logout_name";
    public static final String RESEND_OTP = "https://games.example/admin/api/resent_otp";
}
