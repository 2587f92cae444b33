/*
 * Mutable banner item whose fields default to empty strings, -1 and an empty list.
 */
package com.mellatix.home.model

class BannerProductModel {
    var id: String = ""
    var name: String = ""
    var imageId: Int = -1
    var images: ArrayList<String> = arrayListOf()
    var image: String =""

}
