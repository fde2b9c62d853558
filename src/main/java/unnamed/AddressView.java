/*
 * Receives the address list loaded for display, or an error or empty signal.
 */
package unnamed;

import com.evdanix.recruit.entity.SelectorAddressEntity;

import java.util.List;

public interface AddressView {
    void onGetAddressData(List<SelectorAddressEntity> data);
    void onError();
    void onEmpty();
}
