/*
 * Pairs a pay type number with a pay id string.
 */
package com.tormelin.component.pay.base.model

data class PayChannelItem(val payType: Int, val payId: String)
