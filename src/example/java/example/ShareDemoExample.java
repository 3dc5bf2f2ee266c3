/*
 * Starts the app's own launcher activity, picks share options through its radio buttons, saves a
 * screenshot and confirms the share, then shares text through ShareCore.shareFromJS with a JSON
 * string. After each share, printOutcome reports whichever comes first: a started activity or a
 * new toast. At the end the test waits for both share reports to reach the server. Native graphics
 * mode is set so that drawing the decor view into a bitmap renders real pixels.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.game.usdk.SdkTestBase;
import com.game.usdk.plugin.share.ShareCore;
import com.game.usdk.plugin.sharelib.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The launcher starts the share demo screen and a person shares a web page to QQ, with QQ and a
 * notes app on the phone; then a page's script shares text. Run: mvn -q test -Dtest=ShareDemoExample
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareDemoExample extends SdkTestBase {

    private static void print(String line) {
        System.out.println("[share demo] " + line);
    }

    private static void printOutcome(Activity activity) {
        // A one-slot array is used because the lambda below cannot assign a local, so the
        // condition stores the intent as it checks it. getNextStartedActivity takes the intent off
        // Robolectric's queue, so it must be kept here instead of being fetched again.
        Intent[] started = new Intent[1];
        // The toast seen before the wait; only a different text counts as a new outcome.
        String lastToast = ShadowToast.getTextOfLatestToast();
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null
                || (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(lastToast)));
        print(started[0] != null ? "started " + started[0] + " " + started[0].getExtras() : "toast " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void launchAndShare() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class name comes from the launch intent's component, so the test starts whatever
        // activity the manifest names as launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        print("launcher started " + activity.getClass().getSimpleName());
        // Two apps are installed before sharing, the second with the text/plain type.
        installApp(activity, "com.tencent.mobileqq", null);
        installApp(activity, "com.example.notes", "text/plain");

        activity.findViewById(R.id.plugin_share_demo_radios_model_auto).performClick();
        activity.findViewById(R.id.plugin_share_demo_radios_scene_qq).performClick();
        activity.findViewById(R.id.plugin_share_demo_radios_type_url).performClick();
        // Lets layout run. createBitmap throws for a zero width or height, so the screenshot needs
        // measured views.
        runFor(500);
        screenshot(activity.getWindow().getDecorView(), new File("target/share-demo.png"));
        activity.findViewById(R.id.plugin_share_demo_tv_share).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        print("confirm dialog: " + shadowOf(confirm).getMessage());
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        printOutcome(activity);

        ShareCore.instance().shareFromJS(activity, "{\"scene\":0,\"model\":1,\"type\":1,"
                + "\"config\":{\"text\":{\"content\":\"来自网页的分享\",\"desc\":\"js\"}}}");
        printOutcome(activity);
        // One record is expected for each of the two shares.
        await(() -> server.received("/sdk/share_report").size() == 2);
        print("server received share records " + server.received("/sdk/share_report"));
    }

    /**
     * Draws the view at its current size into an ARGB_8888 bitmap and writes it as PNG; the
     * quality value is ignored by the lossless PNG format. The target folder must exist, or
     * FileOutputStream throws.
     */
    private static void screenshot(View view, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        print("screenshot saved to " + file);
    }
}
