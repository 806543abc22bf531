package com.b5m.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.b5m.core.commons.ClientInfo;
import com.b5m.core.commons.UrlBuilder;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoreApplicationTest {

    @Test
    public void startReadsAppPropertiesAndInitialisesFresco() {
        assertSame(RuntimeEnvironment.getApplication(), CoreApplication.getInstance());
        // assets/app.properties: host, and the channel code keyed by the default channel
        assertEquals("http://127.0.0.1:8080", ClientInfo.getInstance().getHost());
        assertEquals("http://127.0.0.1:8080/api/index", UrlBuilder.buildUrl("api/index", "http://shop.example"));
        assertNotNull(Fresco.getImagePipeline());
    }
}
