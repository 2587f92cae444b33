/*
 * Holds one category search result as mutable strings, each starting empty.
 */
package com.galdavo.merchant.model

class CatResultModel {
    var name:String=""
    var address:String=""
    var mobile:String=""
    var email:String=""
    var pincode:String=""
    var catid:String=""
}
