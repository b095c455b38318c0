// Part of the device stand-in: the start's console. It starts the app from its launcher
// WelcomeActivity in Robolectric, then reads commands from standard input, one a line, and
// prints the screen after each: screen, tap ID [N], type ID TEXT, enter ID, link URL, pull ID, scroll ID,
// back, push TEXT, wait MS, shot FILE.png, quit.
package device;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.lc.jingpai.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp") // a phone's screen
public class Console {
    @Test
    public void run() throws Exception {
        Device device = new Device();
        // the device's photos, for the album and the image selector
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < colors.length; i++) {
            Bitmap photo = Bitmap.createBitmap(96, 64, Bitmap.Config.ARGB_8888);
            photo.eraseColor(colors[i]);
            try (FileOutputStream out = new FileOutputStream(new File(pictures, "photo" + (i + 1) + ".png"))) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        device.start(WelcomeActivity.class);
        System.out.print(device.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+", 3);
            String result = "";
            switch (words[0]) {
                case "":
                case "screen":
                    // what came meanwhile (pushes, answers) shows; no time passes
                    device.settle();
                    break;
                case "tap":
                    if (words.length < 2 || !device.tap(name(words[1]), words.length > 2 ? Integer.parseInt(words[2].trim()) : nth(words[1]))) {
                        result = "no such view";
                    }
                    break;
                case "type":
                    if (words.length < 2 || !device.type(name(words[1]), nth(words[1]), words.length > 2 ? words[2] : "")) {
                        result = "no such text field";
                    }
                    break;
                case "enter":
                    if (words.length < 2 || !device.enter(words[1])) {
                        result = "no such view";
                    }
                    break;
                case "link":
                    if (words.length < 2 || !device.link(words[1])) {
                        result = "no page";
                    }
                    break;
                case "pull":
                    if (words.length < 2 || !device.pull(words[1])) {
                        result = "no such view";
                    }
                    break;
                case "scroll":
                    if (words.length < 2 || !device.scroll(words[1])) {
                        result = "no such view";
                    }
                    break;
                case "back":
                    device.back();
                    break;
                case "push":
                    device.push(line.trim().substring(4).trim());
                    break;
                case "wait":
                    device.waitMs(words.length > 1 ? Long.parseLong(words[1]) : 1000);
                    break;
                case "shot":
                    device.shot(words.length > 1 ? words[1] : "screen.png");
                    break;
                case "quit":
                    return;
                default:
                    result = "commands: screen, tap ID [N], type ID TEXT, enter ID, link URL, pull ID, scroll ID, back, push TEXT, wait MS, shot FILE.png, quit";
            }
            if (!result.isEmpty()) {
                System.out.println(result);
            }
            System.out.print(device.screen());
            System.out.flush();
        }
    }

    // an id as the screen names the Nth view with it: "name[N]"
    private static String name(String id) {
        return id.replaceAll("\\[\\d+]$", "");
    }

    private static int nth(String id) {
        return id.matches(".*\\[\\d+]$") ? Integer.parseInt(id.replaceAll(".*\\[(\\d+)]$", "$1")) : 1;
    }
}
