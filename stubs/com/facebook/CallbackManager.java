/*
 * Plain stand-in for the Facebook SDK (sign-in and sharing), a service that is not rebuilt here:
 * no Facebook activity answers here, so there is no result to forward.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Always false here; the SDK answers true for its own sign-in results.
                    return false;
                }
            };
        }
    }
}
