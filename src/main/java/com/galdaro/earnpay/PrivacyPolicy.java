/*
 * Displays a privacy-policy PDF read from local storage with the PDFView library, and sends the
 * back key to MainActivity.
 */
package com.galdaro.earnpay;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

public class PrivacyPolicy extends AppCompatActivity {
    PDFView pdfView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);


        pdfView = findViewById(R.id.pdfView);
        File file = new File(getFilesDir().getAbsolutePath() + ".privacy" + ".pdf");

        pdfView.fromFile(file)
                .load();
    }

    @Override
    public void onBackPressed() {
        // Back opens a new MainActivity and closes this screen, rather than returning to whatever
        // launched it.
        startActivity(new Intent(PrivacyPolicy.this,MainActivity.class));
        finish();
    }
}
