// Stand-in for the Alibaba number-auth SDK's auth-page click listener (sign-in, not served).
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
