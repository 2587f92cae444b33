// Stand-in for the code-scanner library (not served here).
package com.budiyev.android.codescanner;

public interface ErrorCallback {
    void onError(Exception error);
}
