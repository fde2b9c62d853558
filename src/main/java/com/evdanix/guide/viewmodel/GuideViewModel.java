/*
 * Parses the chatconfig.json asset into a list of role chat configs once, at construction, and
 * answers lookups by role from that list. The other methods hand back GuideRepository Observables,
 * passing the app type from GuideGlobals where the repository call takes it. The parse runs on
 * whichever thread builds the view model. If it yields null, every role lookup returns null.
 */
package com.evdanix.guide.viewmodel;

import com.evdanix.guide.GuideSdk;
import com.evdanix.guide.base.BaseViewModel;
import com.evdanix.guide.bean.BigMainBean;
import com.evdanix.guide.bean.ChatLeftAndRight;
import com.evdanix.guide.bean.DistrictBean;
import com.evdanix.guide.bean.GuideInfoBean;
import com.evdanix.guide.utils.AssetUtils;
import com.evdanix.guide.utils.GuideGlobals;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import unnamed.GuideRepository;

public class GuideViewModel extends BaseViewModel {

    GuideRepository repository = new GuideRepository();
    private List<ChatLeftAndRight> chatConfigs;

    public GuideViewModel() {
        String json = AssetUtils.getStringFromAssert(GuideSdk.getInstance().getContext(), "chatconfig.json");
        Gson gson = new Gson();
        chatConfigs = gson.fromJson(json, new TypeToken<List<ChatLeftAndRight>>() {
        }.getType());
    }

    /**
     * Returns the first config whose role equals name, or null when none does; name must be
     * non-null, since equals is called on it.
     */
    public ChatLeftAndRight filterChatByName(String name) {
        if (chatConfigs == null) {
            return null;
        }
        for (ChatLeftAndRight chatLeftAndRight : chatConfigs) {
            if (name.equals(chatLeftAndRight.getRole())) {
                return chatLeftAndRight;
            }
        }
        return null;
    }


    public Observable<List<BigMainBean>> getSkuList(){

        // This map returns each emitted list unchanged, so subscribers receive exactly what
        // fetchMainSku emits.
        return repository
                .fetchMainSku(GuideGlobals.getAPPTYPE())
                .map(new Function<List<BigMainBean>, List<BigMainBean>>() {
                    @Override
                    public List<BigMainBean> apply(List<BigMainBean> list) throws Exception {
                        return list;
                    }
                });
    }


    public Observable<GuideInfoBean> getGuideInfo(){
        // Identity map, as in getSkuList: the repository's GuideInfoBean is passed on as is.
        return repository
                .getGuideInfo(GuideGlobals.getAPPTYPE())
                .map(new Function<GuideInfoBean, GuideInfoBean>() {
                    @Override
                    public GuideInfoBean apply(GuideInfoBean guideInfoBean) throws Exception {
                        return guideInfoBean;
                    }
                });
    }

    public Observable<List<DistrictBean>> getAmapDistrict(){
        return repository.fetchDistrict();
    }

    /**
     * Returns the repository Observable as is; address and userId go through unchanged.
     */
    public Observable<DistrictBean> getGeocode(String address, String userId){
        return repository.fetchGeocode(address, userId);
    }


}
