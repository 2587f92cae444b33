package com.galdavo.common.pojo;

/**
 * One promo code of the home screen details.
 */
public class GetPromoCodesDTO {
}
