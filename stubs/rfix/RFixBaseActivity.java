/*
 * Stand-in for the RFix SDK's patch developer page (rfix.RFixBaseActivity; RFix is the maker's hot-fix
 * SDK, not served by any registry). Plain: as the RFix loader stand-in loads no patch, the page shows
 * the application's version and that no patch is loaded.
 */
package rfix;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

public class RFixBaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String version;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = info.versionName + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            version = "?";
        }
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText("RFix\napp version: " + version + "\npatch: none loaded");
        setContentView(text);
    }
}
