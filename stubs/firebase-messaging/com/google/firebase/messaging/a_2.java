// Stand-in for Firebase Messaging's static holder (com.google.firebase.messaging.a_2): the stand-in messaging server.
package com.google.firebase.messaging;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Base64;

public final class a_2 {
    /** A test's own call may set it false: every fetch then fails. */
    public boolean reachable = true;
    private String token;

    /** The token is made once from random bytes and is the same on every later fetch. */
    public synchronized String fetchToken() throws IOException {
        if (!reachable) {
            throw new IOException("Messaging server unreachable");
        }
        if (token == null) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        }
        return token;
    }
}
