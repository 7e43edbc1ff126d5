/*
 * Declares the package's C2D_MESSAGE permission name as a string constant.
 */
package proxima.makemoney.android;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "proxima.makemoney.android.permission.C2D_MESSAGE";
    }
}
