// Stand-in for the React Native splash screen module, whose Android half only React Native's build
// can link: show() puts up a dialog holding the app's launch_screen layout.
package org.devio.rn.splashscreen;

import android.app.Activity;
import android.app.Dialog;
import com.gartalia.strove.R;

public final class SplashScreen {
  private SplashScreen() {}

  public static void show(Activity activity) {
    // Uses the default dialog theme here; the library's dialog uses its full-screen splash theme.
    Dialog dialog = new Dialog(activity);
    dialog.setContentView(R.layout.launch_screen);
    dialog.setCancelable(false);
    dialog.show();
  }
}
