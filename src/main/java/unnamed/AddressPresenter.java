/*
 * Loads the address list through AddressRepository and hands it to an AddressView, and on success
 * puts the repository's custom entry first. Either failure route from the request reaches the view
 * as a bare onError.
 */
package unnamed;

import com.evdanix.recruit.entity.SelectorAddressEntity;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.ArrayList;
import java.util.List;

public class AddressPresenter {

    private AddressRepository repository;
    private AddressView view;

    public AddressPresenter(AddressView view){
        this.view = view;
        this.repository = new AddressRepository();
    }

    public void getAddressData(){
        repository.getAddressData(new MVPModelCallbacks<List<SelectorAddressEntity>>() {
            @Override
            public void onSuccess(List<SelectorAddressEntity> list) {
                // A null list from a successful response becomes an empty list. The view then
                // still receives a one-item list holding just the custom entry.
                if(list == null){
                    list = new ArrayList<>();
                }
                list.add(0,repository.getCustomData());
                view.onGetAddressData(list);
            }

            @Override
            public void onException(BaseModel baseModel) {
                view.onError();
            }

            @Override
            public void onError(Throwable e) {
                view.onError();
            }
        });
    }

}
