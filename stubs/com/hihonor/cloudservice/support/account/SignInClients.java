// Stand-in for the Honor account SDK's sign-in client (sign-in, not served): Honor ID is not available here, so every sign-in fails.
package com.hihonor.cloudservice.support.account;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.hihonor.cloudservice.common.ApiException;
import com.hihonor.cloudservice.support.account.request.SignInOptions;
import com.hihonor.cloudservice.tasks.Task;

public final class SignInClients {
    /** This stand-in's status code for "Honor ID service not available on this device". */
    public static final int SERVICE_UNAVAILABLE = 1;

    private SignInClients() {
    }

    public static SignInClient getClient(Activity activity, SignInOptions options) {
        return new SignInClient();
    }

    public static Task<SignInAccount> parseAuthResult(int resultCode, @Nullable Intent data) {
        return unavailable();
    }

    private static Task<SignInAccount> unavailable() {
        return Task.forFailure(new ApiException(SERVICE_UNAVAILABLE, "Honor ID service not available on this device"));
    }

    public static final class SignInClient {
        public Task<SignInAccount> silentSignIn() {
            return unavailable();
        }

        public Intent createSignInIntent() {
            return new Intent("com.hihonor.id.SIGN_IN");
        }
    }

    /** The signed-in account; never produced by this stand-in. */
    public static final class SignInAccount {
        private String authorizationCode;

        public String getAuthorizationCode() {
            return authorizationCode;
        }
    }
}
