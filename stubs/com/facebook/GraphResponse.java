/*
 * Plain stand-in for the Facebook SDK (sign-in and sharing), a service that is not rebuilt here:
 * the answer to a profile request.
 */
package com.facebook;

public class GraphResponse {
}
