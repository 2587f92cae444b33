package com.galdavo.common.pojo;

/**
 * The banner section of the home screen details.
 */
public class BannersDTO {
}
