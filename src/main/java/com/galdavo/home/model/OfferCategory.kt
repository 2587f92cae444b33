/*
 * Holds one offer category's id, title, image reference, selection flag and language, each mutable
 * with a default.
 */
package com.galdavo.home.model

class OfferCategory {
    var categoryId : String =""
    var categoryTitle:String = ""
    var categoryImageUrl:String = ""
    var categoryImage:Int = -1
    var categorySelectionFlag:String = "0"
    var language:String=""
}
