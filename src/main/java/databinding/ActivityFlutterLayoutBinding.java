package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.synerio.android.R;

/** Binding of layout/activity_flutter_layout, as the data-binding compiler writes it: one field per view with an id. */
public class ActivityFlutterLayoutBinding extends ViewDataBinding {

    public ActivityFlutterLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
