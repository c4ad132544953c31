/*
 * Loads a TrueType file at the given style and size, caches it in the static field and returns it.
 * A failure prints a trace and returns null, leaving the field as it was.
 */
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;

public class FontLoader {
    public static Font font;

    public static final Font loadFont(String path, int style, float size) {
        try {
            File file = new File(path);
            try (FileInputStream in = new FileInputStream(file)) {
                font = Font.createFont(Font.TRUETYPE_FONT, in).deriveFont(style, size);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return font;
    }
}
