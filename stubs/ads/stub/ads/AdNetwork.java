/*
 * Stand-in for the ad networks' SDKs (穿山甲 GroMore and 优量汇), which no registry serves. It shows
 * no real ads: a network must be initialised before it loads, a reward video only reports that it
 * was shown, a banner is a plain view with the word 广告, and the last banner can be released.
 */
package stub.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdNetwork {

    public interface Listener {

        void onShow(String posId, String eCpm);

        void onError(String msg);
    }

    /** The price this stand-in reports for every ad it shows. */
    public static final String ECPM = "100";

    private static String nextError;

    private String appId;
    private View banner;

    /** A test's own call: the next load, on either network, fails with this message. */
    public static void failNextLoad(String msg) {
        nextError = msg;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
    }

    public void loadRewardVideo(Activity activity, String posId, Listener listener) {
        if (canLoad(listener)) {
            listener.onShow(posId, ECPM);
        }
    }

    public void loadBanner(Activity activity, String posId, FrameLayout container, Listener listener) {
        if (!canLoad(listener)) {
            return;
        }
        TextView view = new TextView(activity);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.YELLOW);
        container.removeAllViews();
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        banner = view;
        listener.onShow(posId, ECPM);
    }

    public void release() {
        if (banner != null && banner.getParent() != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
        banner = null;
    }

    private boolean canLoad(Listener listener) {
        String error = appId == null ? "广告SDK未初始化" : nextError;
        nextError = null;
        if (error != null) {
            listener.onError(error);
        }
        return error == null;
    }
}
