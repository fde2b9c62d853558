/*
 * Declares the single entry point that fills a SpecialAreaMainFragment's injected members.
 */
package unnamed;

import com.evdanix.specialarea.view.fragment.SpecialAreaMainFragment;

public interface SpecialAreaMainFragmentComponent {

  void inject(SpecialAreaMainFragment fragment);
}
