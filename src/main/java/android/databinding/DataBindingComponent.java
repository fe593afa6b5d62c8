package android.databinding;

/**
 * The component interface the data-binding compiler generates for the app; no layout here uses a
 * binding adapter, so it has no members.
 */
public interface DataBindingComponent {
}
