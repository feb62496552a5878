package androidx.databinding;

/** What the data binding compiler would make; empty: the app has no binding adapters. */
public interface DataBindingComponent {
}
