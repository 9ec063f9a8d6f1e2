// Stand-in for play-services-oss-licenses (com.google.android.gms:play-services-oss-licenses), which
// no registry here serves: the open source licenses screen, a plain activity that shows its title.
package com.google.android.gms.oss.licenses;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class OssLicensesMenuActivity extends AppCompatActivity {
    private static String sActivityTitle;

    /** The title the screen shows in place of its default one. */
    public static void setActivityTitle(String title) {
        sActivityTitle = title;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sActivityTitle != null) {
            setTitle(sActivityTitle);
        }
    }
}
