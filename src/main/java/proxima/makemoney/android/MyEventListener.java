/*
 * Stores the Context it is given in a private field and does nothing else.
 */
package proxima.makemoney.android;

import android.content.Context;

public class MyEventListener  {
    private Context context;
    public MyEventListener(Context context) {
        this.context=context;

    }

}
