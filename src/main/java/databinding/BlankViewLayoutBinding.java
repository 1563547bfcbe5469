package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.synerio.android.R;

/**
 * Binding of layout/blank_view_layout, as the data-binding compiler writes it for a layout bound from
 * several roots: one field per view with an id, looked up under the first root.
 */
public class BlankViewLayoutBinding extends ViewDataBinding {
    public final com.synerio.android.ui.view.widget.LoadingView loadingView;
    public final ImageView blankIcon;
    public final TextView blankText;
    public final Button refreshButton;

    public BlankViewLayoutBinding(DataBindingComponent bindingComponent, View[] root) {
        super(bindingComponent, root[0], 0);
        this.loadingView = root[0].findViewById(R.id.loading_view);
        this.blankIcon = root[0].findViewById(R.id.blank_icon);
        this.blankText = root[0].findViewById(R.id.blank_text);
        this.refreshButton = root[0].findViewById(R.id.refresh_button);
    }
}
