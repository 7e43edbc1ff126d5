/*
 * Plain stand-in for the Facebook SDK (sign-in and sharing), a service that is not rebuilt here:
 * the error a sign-in reports.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
}
