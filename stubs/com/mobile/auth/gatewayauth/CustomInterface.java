// Stand-in for the Alibaba number-auth SDK's custom-view click callback (sign-in, not served).
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}
