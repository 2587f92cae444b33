package com.galdavo.merchant.activity;

import com.galdavo.merchant.GalleryMerchants;

/**
 * The drawer's "upload images" entry: the merchant gallery, where images are picked, shown in the
 * strip and uploaded.
 */
public class UploadImagebyMerchant extends GalleryMerchants {
}
