package com.evdanix.ai_class.ui.mycertificate.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.ClassTestSupport;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.mycertificate.adapter.MyCertificateAdapter;
import com.evdanix.ai_class.ui.mycertificate.bean.CertificateEntity;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** My certificates (AIC-14): the signed-in student's certificates are listed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyCertificateActivityTest {

    @Test
    public void listsTheStudentsCertificates() throws Exception {
        ClassTestSupport.signIn(1);
        Fresco.initialize(RuntimeEnvironment.getApplication());
        MyCertificateActivity activity = Robolectric.buildActivity(MyCertificateActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_myclass_certificate);
        ClassTestSupport.waitFor(() -> list.getAdapter() != null);
        MyCertificateAdapter adapter = (MyCertificateAdapter) list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertEquals("初级会计职称结业证书", ((CertificateEntity) adapter.getDatas().get(0)).getTitle());
    }
}
