package com.pk.gov.pitb.lwmc;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.pk.gov.pitb.lwmc.activity.MainActivity;

import org.junit.Test;

public class JobsTest extends AppTestBase {

    @Test
    public void loginSyncsAndShowsTheUser() {
        MainActivity main = loginAndSync();
        assertEquals("Ahmed Raza", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
    }
}
