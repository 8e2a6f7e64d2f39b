package com.tormelin.component.pay.base.service

import android.app.Activity
import com.tormelin.component.pay.base.IPayCallback
import com.tormelin.component.pay.base.model.PayCreateOrderResult
import com.tormelin.component.pay.base.model.PayRequestItem

/**
 * 各支付渠道支付服务
 */
interface IPayService {

    /**
     * 调起支付
     */
    fun pay(
        activity: Activity,
        requestItem: PayRequestItem,
        orderResult: PayCreateOrderResult,
        callback: IPayCallback?
    )

}
