package ua.jaltalix.livewalpaper.rainbowbunchie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ua.cysatix.livewalpaper.blackandwhitegif.R;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /** L1: the manifest's launcher opens the start layout with its buttons and the banner. */
    @Test
    public void launcherOpensStartScreenWithBanner() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals(StartActivity.class, activity.getClass());
        for (int id : new int[] {R.id.more, R.id.get_full, R.id.set_wp, R.id.share, R.id.about}) {
            View button = activity.findViewById(id);
            assertTrue(button instanceof Button);
            assertEquals(View.VISIBLE, button.getVisibility());
        }
        ViewGroup mainLayout = activity.findViewById(R.id.mainLayout);
        assertTrue(mainLayout.getChildAt(mainLayout.getChildCount() - 1) instanceof AdView);
    }
}
