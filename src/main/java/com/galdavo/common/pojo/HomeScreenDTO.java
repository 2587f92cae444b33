/*
 * Mutable holder that groups the parts of a home screen: banners, a layout type string, promo
 * codes and a list of services. Each field is stored and returned by reference with no checks, so
 * any part left unset reads as null.
 */
package com.galdavo.common.pojo;

/**
 * class holding the home screen details.
 */

public class HomeScreenDTO {
    private BannersDTO bannersDTO;
    /**
     * Free-form string; no value is checked when it is set.
     */
    private String layoutType;
    private PromoCodesDTO promoCodesDTO;
    private ServicesListDTO servicesListDTO;

    public BannersDTO getBannersDTO() {
        return bannersDTO;
    }

    public void setBannersDTO(BannersDTO bannersDTO) {
        this.bannersDTO = bannersDTO;
    }

    public ServicesListDTO getServicesListDTO() {
        return servicesListDTO;
    }

    public void setServicesListDTO(ServicesListDTO servicesListDTO) {
        this.servicesListDTO = servicesListDTO;
    }

    public PromoCodesDTO getPromoCodesDTO() {
        return promoCodesDTO;
    }

    public void setPromoCodesDTO(PromoCodesDTO promoCodesDTO) {
        this.promoCodesDTO = promoCodesDTO;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }
}
