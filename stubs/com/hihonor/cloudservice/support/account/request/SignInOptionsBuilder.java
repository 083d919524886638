// Stand-in for the Honor account SDK's sign-in options builder (sign-in, not served).
package com.hihonor.cloudservice.support.account.request;

import com.hihonor.cloudservice.support.api.entity.auth.Scope;

import java.util.ArrayList;
import java.util.List;

public class SignInOptionsBuilder {
    private final List<Scope> scopes;
    private String clientId;

    public SignInOptionsBuilder(SignInOptions base) {
        scopes = new ArrayList<>(base.scopes);
        clientId = base.clientId;
    }

    public SignInOptionsBuilder setScope(Scope scope) {
        scopes.add(scope);
        return this;
    }

    public SignInOptionsBuilder setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public SignInOptions build() {
        return new SignInOptions(scopes, clientId);
    }
}
