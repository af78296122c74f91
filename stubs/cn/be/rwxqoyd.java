// Stand-in for an outside library whose role is hidden; it does nothing.
package cn.be;

import android.app.Activity;

public class rwxqoyd {

    public static void m1(Activity activity) {
    }

    public static void m3(Activity activity) {
    }

    public static void m4(Activity activity) {
    }
}
