/*
 * Wraps a single login id string, empty by default.
 */
package com.galdavo.home.model

class WRequestModel {
    var loginid = ""
}
