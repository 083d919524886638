// Stand-in for the Honor account SDK's SignInOptions (sign-in, not served): the scopes and client id asked for.
package com.hihonor.cloudservice.support.account.request;

import com.hihonor.cloudservice.support.api.entity.auth.Scope;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SignInOptions {
    public static final SignInOptions DEFAULT_AUTH_REQUEST_PARAM = new SignInOptions(Collections.emptyList(), null);

    final List<Scope> scopes;
    final String clientId;

    SignInOptions(List<Scope> scopes, String clientId) {
        this.scopes = Collections.unmodifiableList(new ArrayList<>(scopes));
        this.clientId = clientId;
    }
}
