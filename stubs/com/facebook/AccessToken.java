/*
 * Plain stand-in for the Facebook SDK (sign-in and sharing), a service that is not rebuilt here:
 * the token of a sign-in.
 */
package com.facebook;

public final class AccessToken {
}
