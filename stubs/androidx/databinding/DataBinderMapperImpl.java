/*
 * Stand-in for the class the data-binding compiler generates into the app (it is not run here): the
 * root mapper, which merges the app's own mapper, com.synerio.android.DataBinderMapperImpl, and through
 * it the libraries' mappers.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.synerio.android.DataBinderMapperImpl());
    }
}
