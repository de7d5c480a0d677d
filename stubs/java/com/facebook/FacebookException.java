// Stand-in for Facebook login (not rebuilt).
package com.facebook;

public class FacebookException extends RuntimeException {
}
