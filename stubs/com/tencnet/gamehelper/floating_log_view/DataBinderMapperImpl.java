/*
 * Stand-in for the data-binding mapper of the floating log view library (com.tencnet.gamehelper
 * .floating_log_view, not served by any registry). None of its layouts are part of this build, so it
 * binds none.
 */
package com.tencnet.gamehelper.floating_log_view;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }
}
