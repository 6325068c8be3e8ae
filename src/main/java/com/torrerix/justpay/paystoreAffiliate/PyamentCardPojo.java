/*
 * Plain card record with an id, a name and a card type, all strings. CardAdapterPaymentCard shows
 * all three exactly as they are stored.
 */
package com.torrerix.justpay.paystoreAffiliate;

public class PyamentCardPojo {
    private String id;
    private String name;
    private String cardtype;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    // the card number
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardtype() {
        return cardtype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }
}
