/*
 * A mutable holder of nine string fields with matching getters and setters and no validation.
 * Unset fields return null. Nothing here ties accountType to which other fields are filled, so
 * readers have to check accountType before relying on fields such as bankAcNo or address.
 */
package com.aldalor.matkakalyan.models;

/**
 * Holds one saved profile entry; which fields mean something depends on the account type
 * (address, bank account or a wallet number).
 */
public class ProfileDetailModel {
    /**
     * This is the field that says how to read the rest; its values are not restricted here.
     */
    String accountType;
    String address;
    String city;
    /**
     * Kept as a String like the other numbers here, so a leading zero such as in "012345"
     * survives, which a numeric type would drop.
     */
    String pincode;
    String mobileNo;
    String bankName;
    String bankAcNo;
    String ifscCode;
    String acHolderName;

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAcNo() {
        return bankAcNo;
    }

    public void setBankAcNo(String bankAcNo) {
        this.bankAcNo = bankAcNo;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    public String getAcHolderName() {
        return acHolderName;
    }

    public void setAcHolderName(String acHolderName) {
        this.acHolderName = acHolderName;
    }
}
