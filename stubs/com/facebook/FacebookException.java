// Stand-in for the Facebook SDK (com.facebook): the SDK's error type.
package com.facebook;

public class FacebookException extends RuntimeException {
}
