// Stand-in for the oral-evaluation SDK (com.altemex.edu.oraleval.sdk.sep15): why a session failed.
package com.altemex.edu.oraleval.sdk.sep15;

public class SDKError extends Exception {
    public SDKError(Throwable cause) {
        super(cause);
    }
}
