// Stand-in for Google Plus (sign-in service): the API and scope names a client asks for.
package com.google.android.gms.plus;

public final class Plus {
    public static final String API = "plus";
    public static final String SCOPE_PLUS_LOGIN = "plus.login";
}
