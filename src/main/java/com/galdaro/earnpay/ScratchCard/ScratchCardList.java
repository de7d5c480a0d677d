/*
 * One scratch card: its won amount as a string and whether it has been used. Only the used flag
 * can change after construction, through the setter or the public field.
 */
package com.galdaro.earnpay.ScratchCard;

public final class ScratchCardList {

    private String won_amount;
    public boolean is_scratch_card_used;

    public ScratchCardList(String won_amount,boolean is_scratch_card_used)
    {
        this.won_amount = won_amount;
        this.is_scratch_card_used = is_scratch_card_used;
    }

    public String getWon_amount() {
        return won_amount;
    }

    public void setIs_scratch_card_used(boolean is_scratch_card_used) {
        this.is_scratch_card_used = is_scratch_card_used;
    }

    public boolean isIs_scratch_card_used() {
        return is_scratch_card_used;
    }
}
