package com.tormelin.component.pay.base

/**
 * What a pay channel reports back to; the channels in this build report through CDPay instead.
 */
interface IPayCallback
