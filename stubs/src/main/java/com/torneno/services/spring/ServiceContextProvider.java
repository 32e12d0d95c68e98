package com.torneno.services.spring;

import java.security.Principal;

/**
 * Stand-in for the host platform's provider of the logged-in user's context; the host sets the user.
 */
public class ServiceContextProvider {
    private final String userName;

    public ServiceContextProvider(String userName) {
        this.userName = userName;
    }

    public Principal get() {
        return () -> userName;
    }
}
