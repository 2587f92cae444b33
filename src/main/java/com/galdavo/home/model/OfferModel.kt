/*
 * Declares an empty model type with no fields or behavior.
 */
package com.galdavo.home.model

class OfferModel {
}
