/*
 * Suspend callback that ignores its scope argument and just calls PaySdk.getUserInfo.
 */
package com.tools.app.ui

import com.tools.pay.PaySdk
import kotlinx.coroutines.CoroutineScope

internal class UserInfoRefresher : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PaySdk.getUserInfo()
    }
}
