package com.tormelin.component.pay.base.service

/**
 * 微信支付渠道支付服务
 */
interface IPayServiceWechat : IPayService {

    /**
     * 处理微信支付回调结果
     */
    fun handleResultCallback(errCode: Int, orderId: String?)

}
