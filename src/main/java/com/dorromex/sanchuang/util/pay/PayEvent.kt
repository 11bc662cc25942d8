package com.dorromex.sanchuang.util.pay

/**
 * Result of a payment, posted on EventBus: 0 paid, -1 failed, -2 cancelled.
 */
class PayEvent(var type: Int)
