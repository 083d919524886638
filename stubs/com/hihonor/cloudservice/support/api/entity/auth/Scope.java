// Stand-in for the Honor account SDK's Scope (sign-in, not served): one permission URI.
package com.hihonor.cloudservice.support.api.entity.auth;

public class Scope {
    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }

    public String getScopeUri() {
        return scopeUri;
    }
}
