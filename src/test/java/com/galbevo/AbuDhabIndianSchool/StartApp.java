/*
 * Runs the manifest's launcher, Licence, as a start command: starts the server replacement, sets
 * up the activity and idles the main looper so its startup work finishes. It then prints the
 * status text and, when a dialog is up, its title, message and two button labels. Last it draws
 * the screen and the dialog into one bitmap and saves it as target/licence.png.
 */
package com.galbevo.AbuDhabIndianSchool;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import schoolserver.SchoolServer;

/**
 * The start command (see README): runs the manifest's launcher, Licence, in its host (Robolectric) with the
 * server replacement, prints what the screen and its dialog say and saves a screenshot as target/licence.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        SchoolServer.start();
        Licence activity = Robolectric.buildActivity(Licence.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + ((TextView) activity.findViewById(R.id.status_text)).getText());
        // Null when Licence showed no dialog; the cast expects an AlertDialog when one is shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (dialog != null) {
            System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage()
                    + " [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
                    + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
        }
        View screen = activity.getWindow().getDecorView();
        // Math.max keeps the bitmap at least 1 by 1, since createBitmap refuses a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null) {
            View box = dialog.getWindow().getDecorView();
            // Centres the dialog's window on the screen: a 1080-pixel-wide screen and a
            // 900-pixel-wide box give a 90-pixel left offset.
            canvas.translate((screen.getWidth() - box.getWidth()) / 2f, (screen.getHeight() - box.getHeight()) / 2f);
            box.draw(canvas);
        }
        // The target directory has to exist, or FileOutputStream throws; try-with-resources closes
        // the stream after the PNG is written.
        try (FileOutputStream out = new FileOutputStream(new File("target", "licence.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/licence.png");
    }
}
