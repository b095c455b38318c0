// Stand-in for the AndroidPicker library's ConvertUtils: reads a stream (the city.json asset) as text.
package cn.qqtheme.framework.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ConvertUtils {

    public static String toString(InputStream is) throws IOException {
        try {
            return new String(is.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            is.close();
        }
    }
}
