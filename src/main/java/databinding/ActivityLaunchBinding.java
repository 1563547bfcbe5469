package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.synerio.android.R;

/** Binding of layout/activity_launch, as the data-binding compiler writes it: one field per view with an id. */
public class ActivityLaunchBinding extends ViewDataBinding {

    public ActivityLaunchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
