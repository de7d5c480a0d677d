// Stand-in for PDFView (not served; a renderer): load() reads the file and shows its name and
// page count, or a line saying it could not be opened.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends TextView {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;

        Configurator(File file) {
            this.file = file;
        }

        public void load() {
            try {
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
                if (!text.startsWith("%PDF")) throw new IOException("not a PDF");
                int pages = 0;
                for (Matcher m = PAGE.matcher(text); m.find(); ) pages++;
                setText(file.getName() + "\n" + pages + (pages == 1 ? " page" : " pages"));
            } catch (IOException e) {
                setText("Could not open " + file.getName());
            }
        }
    }
}
