package ads;
import android.view.LayoutInflater;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
@RunWith(RobolectricTestRunner.class)
public class ZzScratchBannerTmp {
    @Test public void t() {
        System.out.println("A");
        View v = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(com.dravorio.rewards.popstar.R.layout.popstar_ad_bottom, null);
        System.out.println("B");
        new android.widget.FrameLayout(RuntimeEnvironment.getApplication()).addView(v);
        System.out.println("C");
    }
}
