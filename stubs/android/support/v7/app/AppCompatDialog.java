// Stand-in for the support library class that RatingDialog 1.0.8 calls; it hands on to AndroidX.
package android.support.v7.app;

import android.content.Context;

public class AppCompatDialog extends androidx.appcompat.app.AppCompatDialog {
    public AppCompatDialog(Context context) {
        super(context);
    }
}
