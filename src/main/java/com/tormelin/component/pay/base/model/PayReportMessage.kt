/*
 * A report message; type defaults to PayBizWatch, the rest empty.
 */
package com.tormelin.component.pay.base.model

data class PayReportMessage(
    val type: String = "PayBizWatch",
    val originBody: String = "",
    val result: String = ""
)
