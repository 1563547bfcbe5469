/*
 * Data-binding class for a report screen layout: the constructor passes the root to
 * ViewDataBinding, then looks up three views by id and keeps them in final fields.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.synerio.android.R;

/** Binding of layout/activity_dev_report, as the data-binding compiler writes it: one field per view with an id. */
public class ActivityDevReportBinding extends ViewDataBinding {
    public final ImageView screenShort;
    public final TextView logZipText;
    public final Button shareButton;

    public ActivityDevReportBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the count of locally observed fields, so this binding tracks no observables.
        super(bindingComponent, root, 0);
        // Each of these fields is null if the root has no view with that id.
        this.screenShort = root.findViewById(R.id.screen_short);
        this.logZipText = root.findViewById(R.id.log_zip_text);
        this.shareButton = root.findViewById(R.id.share_button);
    }
}
