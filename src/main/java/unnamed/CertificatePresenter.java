/*
 * Connects a CertificateView to CertificateModelImpl. getMyCertificate shows the wait state and
 * starts the fetch, and the presenter itself receives the DataCallback results, mapping each one
 * to a single view method.
 */
package unnamed;

import com.evdanix.ai_class.ui.mycertificate.bean.CertificateEntity;

import java.util.List;

public class CertificatePresenter   implements  DataCallback{
    private  CertificateContract.CertificateView view;
    private  CertificateContract.CertificateModel model;

    public  CertificatePresenter(CertificateContract.CertificateView view ){
        this.view = view;
        this.model = new CertificateModelImpl();
    }

    public void  getMyCertificate(){
        view.showWait();
        model.getCertificateByNet(this);
    }


    @Override
    public void noDataCallBack(int index, boolean isRefresh) {
        view.nullData();
    }

    @Override
    public void noNetCallBack(int index, boolean isRefresh) {
        view.noNetData();
    }

    @Override
    public void successCallBack(Object data, int index, boolean isRefresh) {
        view.hideWait();
        // The cast is unchecked and relies on the model passing a List<CertificateEntity> as data.
        view.resetCertificate((List<CertificateEntity>)data);
    }
}
