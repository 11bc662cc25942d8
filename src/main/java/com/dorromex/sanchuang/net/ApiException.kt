/*
 * Exception carrying the server's status code with its error message.
 */
package com.dorromex.sanchuang.net

class ApiException(code: Int, msg: String) : Exception(msg) {
    var code: Int? = code
}
