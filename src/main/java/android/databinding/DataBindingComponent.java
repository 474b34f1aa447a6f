package android.databinding;

/**
 * The component interface the data binding compiler generates: empty, because the app's binding
 * adapters are all static.
 */
public interface DataBindingComponent {
}
