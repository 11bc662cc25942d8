/*
 * Holds fifteen string values with defaults in a mutable data class, so callers can change fields
 * in place and still get value-based equals, copy and toString.
 */
package com.dorromex.sanchuang.ui.media

/**
 * Calling it with no arguments sets platform to "1", five fields to "0" and the other nine to
 * empty strings. Because every field is a var, hashCode changes after any field is reassigned.
 */
data class MediaScreenBean(var platform: String = "1",
                           var comprehensive: String = "0",
                           var number: String = "0",
                           var exposure: String = "0",
                           var click_quote: String = "0",
                           var activity_level: String = "0",
                           var province: String = "",
                           var city: String = "",
                           var user_sex: String = "",
                           var connection_number: String = "",
                           var offer: String = "",
                           var good_friend: String = "",
                           var like: String = "",
                           var user_age: String = "",
                           var search: String = "")
