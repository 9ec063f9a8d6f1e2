// Stand-in for the merged mapper that the data binding compiler generates into the app
// (androidx.databinding.DataBinderMapperImpl): it joins the app's mapper, and through it the mappers
// of its dependencies, for DataBindingUtil, which finds this class by its name.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new com.seldedex.ma2.DataBinderMapperImpl());
    }
}
