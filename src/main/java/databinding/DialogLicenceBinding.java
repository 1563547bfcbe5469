package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.synerio.android.R;

/** Binding of layout/dialog_licence, as the data-binding compiler writes it: one field per view with an id. */
public class DialogLicenceBinding extends ViewDataBinding {
    public final Button q;
    public final TextView r;
    public final Button s;

    public DialogLicenceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.q = root.findViewById(R.id.q);
        this.r = root.findViewById(R.id.r);
        this.s = root.findViewById(R.id.s);
    }
}
