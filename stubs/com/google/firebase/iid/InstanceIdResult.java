// Stand-in for the Firebase Instance ID SDK, which needs Google's servers: the result of
// FirebaseInstanceId.getInstanceId(), holding the push token.
package com.google.firebase.iid;

public interface InstanceIdResult {

    /**
     * The real one also has getId().
     */
    String getToken();
}
