package com.galdaro.earnpay.TransactionHistory;

/**
 * One transaction: its date as "dd-MM-yyyy", what it was for and its signed amount.
 */
public final class TransactionHistoryList {

    private String date, name, amount;

    public TransactionHistoryList(String date, String name, String amount) {
        this.date = date;
        this.name = name;
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }
}
