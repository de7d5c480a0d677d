/*
 * Holds one withdraw request as strings, set in the constructor and read by
 * WithdrawRequestsAdapter. sno, amount and email are sent back to the server when the request is
 * accepted or declined. type is shown as the payout method, next to that method's Paytm, PayPal or
 * Bitcoin details.
 */
package com.galdaro.earnpay.AdminPanel.WithdrawRequests;

public class WithdrawRequestsList {

    String sno,type,email,paytm_number,amount,bitcoin_address,paypal_email;

    public WithdrawRequestsList(String sno, String type, String email, String paytm_number, String amount, String bitcoin_address, String paypal_email) {
        this.sno = sno;
        this.type = type;
        this.email = email;
        this.paytm_number = paytm_number;
        this.amount = amount;
        this.bitcoin_address = bitcoin_address;
        this.paypal_email = paypal_email;
    }

    public String getSno() {
        return sno;
    }

    public String getType() {
        return type;
    }

    public String getEmail() {
        return email;
    }

    public String getPaytm_number() {
        return paytm_number;
    }

    public String getAmount() {
        return amount;
    }

    public String getBitcoin_address() {
        return bitcoin_address;
    }

    public String getPaypal_email() {
        return paypal_email;
    }
}
