package cse.ecg.ecgexpert;

/*
 * Stand-in for an Android device: the start of the app. It launches MainActivity under
 * Robolectric, the app's host here, shows the tab that -Dtab names (0 to 4, default 0) and
 * saves what the screen shows as target/screen.png. Run it with: mvn test -Dtest=AppStart
 * The tests launch the app the same way, through launch().
 */

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-port-xhdpi")
public class AppStart
{
    /**
     * Launches MainActivity as a device would. AppCompat 23 wraps the activity's resources in a
     * Resources made with the system class loader, which in Robolectric's sandbox is not the one
     * of the framework classes: a drawable that names its class, such as the framework's spinner,
     * would then not load. The wrapper gets the sandbox's loader. As on a device, the external
     * storage is mounted and the app's external files lie in its Android/data.
     */
    public static MainActivity launch() throws ReflectiveOperationException
    {
        java.io.File files = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        ShadowEnvironment.setExternalStorageDirectory(files.getParentFile().getParentFile().getParentFile().toPath());
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        Resources res = controller.get().getResources();
        Field loader = Resources.class.getDeclaredField("mClassLoader");
        loader.setAccessible(true);
        loader.set(res, Resources.class.getClassLoader());
        Field inflater = Resources.class.getDeclaredField("mDrawableInflater");
        inflater.setAccessible(true);
        inflater.set(res, null);
        return controller.start().postCreate(null).resume().visible().get();
    }

    @Test
    public void start() throws Exception
    {
        MainActivity activity = launch();
        ShadowLooper.idleMainLooper();
        TabFragment tabs = (TabFragment) activity.getSupportFragmentManager().findFragmentByTag("TabFragment");
        tabs.setCurrentTab(Integer.parseInt(System.getProperty("tab", "0")));
        for (int i = 0; i < 20; i++)
        {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        View screen = activity.getWindow().getDecorView();
        int w = 822, h = 1462;
        screen.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png"))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The screen is in target/screen.png");
    }
}
