/*
 * Wraps an array of promo code entries, stored and returned by reference, null until set.
 */
package com.galdavo.common.pojo;

public class PromoCodesDTO {
    private GetPromoCodesDTO[] promoCodesDTOS;

    public void setPromoCodesList(GetPromoCodesDTO[] promoCodesDTOS) {
        this.promoCodesDTOS = promoCodesDTOS;
    }

    public GetPromoCodesDTO[] getPromoCodesDTOSList() {
        return promoCodesDTOS;
    }
}
