/*
 * Launches the app's main screen under Robolectric after the test base has signed in, and waits
 * until the member's details are on screen. It then renders the screen into a bitmap, writes it to
 * target/start.png and prints the text of every visible text view. Native graphics mode makes
 * drawing produce real pixels, and the qualifiers fix a 360×640 dp screen at xhdpi.
 */
package com.dorralix.o2o.client;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorralix.o2o.client.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (not a test; surefire leaves it out of the normal run): starts the
 * stand-in server, signs the seed member in as a login leaves it, opens the launcher MainActivity
 * under Robolectric, saves a picture of the screen to target/start.png and prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView name = (TextView) main.findViewById(R.id.member_name);
        // Runs posted work until the name no longer shows the not-signed-in text, that is, until
        // the member's details have been filled in.
        waitFor("the member", () -> !name.getText().toString().equals(main.getString(R.string.main_not_signed_in)));

        View decor = main.getWindow().getDecorView();
        // At xhdpi one dp is two pixels, so the 360×640 dp screen gives 720×1280 pixels.
        int width = main.getResources().getDisplayMetrics().widthPixels;
        int height = main.getResources().getDisplayMetrics().heightPixels;
        // Measuring and laying out the decor at exactly the display size gives every view its
        // final size before draw renders it into the bitmap.
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/start.png");
        // Creates target/ when it is absent, so the file can be opened.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + file.getAbsolutePath() + "; texts on it:");
        printTexts(decor);
    }

    /**
     * Walks the view tree depth first. A view that is not VISIBLE is skipped along with all its
     * children, and a TextView's text is printed without looking inside it.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
