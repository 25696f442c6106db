// Small replacement of the Android data binding runtime (androidx.databinding:databinding-runtime): only what this app calls.
// (The data binding compiler generates this class into the app; here it is written once.)
package androidx.databinding;

/**
 * The mapper DataBindingUtil uses: the app module's mapper merged with its dependencies' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.zenroro.xiaomei.xm.DataBinderMapperImpl());
    }
}
