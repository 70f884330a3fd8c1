package androidx.databinding;

/**
 * The mapper DataBindingUtil creates by name. It merges the app's layout mapper, which in turn
 * names the data-binding library's own mapper as its dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.garreria.melanin.LayoutDataBinderMapper());
    }
}
