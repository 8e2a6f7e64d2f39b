/*
 * A function object whose each call returns LocalBillingDb.getInstance for CDComponent.context.
 */
package com.tormelin.component.pay.google

import com.tormelin.component.core.CDComponent
import com.tormelin.component.pay.google.localdb.LocalBillingDb

internal object LocalBillingDbGetter : () -> LocalBillingDb {

    override fun invoke(): LocalBillingDb {
        return LocalBillingDb.getInstance(CDComponent.context)
    }

}
