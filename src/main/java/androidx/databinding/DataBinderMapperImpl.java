/*
 * Gives data binding one mapper for the whole app: the constructor registers the app module's
 * generated mapper once.
 */
package androidx.databinding;

/**
 * The app's merged mapper, the one DataBindingUtil asks: the app module's mapper and, through its
 * collectDependencies, the mappers of the libraries it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.seldedex.ma2.DataBinderMapperImpl());
  }
}
