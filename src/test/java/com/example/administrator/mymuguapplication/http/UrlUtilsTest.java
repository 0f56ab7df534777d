package com.example.administrator.mymuguapplication.http;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlUtilsTest {

    @Test
    public void endpointsFollowTheLocalServerSetting() {
        System.setProperty("mgw.domain", "http://127.0.0.1:9");
        assertEquals("http://127.0.0.1:9/android.php?s=User/login", UrlUtils.LOGIN);
    }
}
