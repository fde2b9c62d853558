/*
 * Stand-in for the AndroidX data-binding runtime (androidx.databinding.DataBindingComponent), which no registry serves here, written from the
 * generated binding classes in this project and binding-collection-adapter: the holder of binding-adapter instances that generated code passes along (no instance adapters here).
 */
package androidx.databinding;

public interface DataBindingComponent {
}
