/*
 * Opens my certificates from the class home's menu for user 1 and checks the list the server's
 * answer fills.
 */
package com.evdanix.ai_class.ui.mycertificate.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.ClassTestSupport;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.home.ClassHome;
import com.evdanix.ai_class.ui.mycertificate.adapter.MyCertificateAdapter;
import com.evdanix.ai_class.ui.mycertificate.bean.CertificateEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My certificates (AIC-14) from the start (the class home's "我的证书"): the student's certificates are listed. */
@RunWith(RobolectricTestRunner.class)
public class MyCertificateActivityTest {

    @Test
    public void listsTheStudentsCertificates() throws Exception {
        Intent intent = ClassHome.menu(ClassHome.open(1), R.id.ll_zhengshu);
        MyCertificateActivity activity = Robolectric.buildActivity(MyCertificateActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_myclass_certificate);
        // The adapter is set only once the answer arrives, so the test waits for it rather than
        // for rows.
        ClassTestSupport.waitFor(() -> list.getAdapter() != null);
        MyCertificateAdapter adapter = (MyCertificateAdapter) list.getAdapter();
        // Reads the adapter's data directly, so the check does not depend on which rows are laid
        // out.
        assertEquals(2, adapter.getItemCount());
        assertEquals("初级会计职称结业证书", ((CertificateEntity) adapter.getDatas().get(0)).getTitle());
    }
}
