/*
 * Gson-mapped result of a bank card recognition: the card type, number, validity date, bank name
 * and holder name, each read through a getter.
 */
package app.ocr.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class BankCardResult {
    /**
     * Stays 0 when the key is absent from the JSON, because it is a primitive with no initializer.
     */
    @SerializedName("bank_card_type")
    private int cardType;
    /**
     * The string fields default to empty text, so a missing key reads back as "" and not null.
     */
    @SerializedName("bank_card_number")
    @NotNull
    private String cardNumber = "";
    @SerializedName("valid_date")
    @NotNull
    private String validDate = "";
    @SerializedName("bank_name")
    @NotNull
    private String bankName = "";
    @SerializedName("holder_name")
    @NotNull
    private String holderName = "";

    @NotNull
    public final String getBankName() {
        return bankName;
    }

    public final int getCardType() {
        return cardType;
    }

    @NotNull
    public final String getValidDate() {
        return validDate;
    }

    @NotNull
    public final String getCardNumber() {
        return cardNumber;
    }

    @NotNull
    public final String getHolderName() {
        return holderName;
    }
}
