/*
 * Declares the single entry point that fills a RecordsActivity's injected members.
 */
package unnamed;

import com.evdanix.specialarea.view.activity.RecordsActivity;

public interface RecordsActivityComponent {

  void inject(RecordsActivity activity);

}
