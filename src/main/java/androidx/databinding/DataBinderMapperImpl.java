/*
 * Maps a layout resource id to the binding class that looks up that layout's views. The two known
 * layouts get a binding built on the given root view; any other layout id, a multi-root layout, a
 * tag lookup or an id-to-name conversion returns null or 0.
 */
package androidx.databinding;

import android.view.View;

import com.norriren.ojoevent.R;
import com.norriren.ojoevent.databinding.ActivityMainBinding;
import com.norriren.ojoevent.databinding.ActivitySosBinding;

/** What the data binding compiler would make: DataBindingUtil loads this class by name. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_main) {
            return new ActivityMainBinding(component, view);
        } else if (layoutId == R.layout.activity_sos) {
            return new ActivitySosBinding(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
