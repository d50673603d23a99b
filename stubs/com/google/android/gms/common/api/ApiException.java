// Stand-in for the Play services API error: a failed call, its status code in the message.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
