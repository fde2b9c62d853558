/*
 * Pairs the certificate model's single network fetch, which reports through a DataCallback, with
 * the view operations a presenter drives.
 */
package unnamed;

import com.evdanix.ai_class.ui.mycertificate.bean.CertificateEntity;

import java.util.List;

public interface CertificateContract {
 interface   CertificateModel{
     void getCertificateByNet(DataCallback callback);
 }

 interface  CertificateView{
     void showWait();
     void  hideWait();
     void  noNetData();
     void  resetCertificate(List<CertificateEntity> lists);
     void  nullData();
 }
}
