/*
 * Suspend function object that ignores its scope and only calls PaySdk.getUserInfo, discarding the
 * result.
 */
package com.tools.app.ui

import com.tools.pay.PaySdk
import kotlinx.coroutines.CoroutineScope

internal object UserInfoFetcher : suspend (CoroutineScope) -> Unit  {
    override suspend fun invoke(scope: CoroutineScope) {
        PaySdk.getUserInfo()
    }
}
