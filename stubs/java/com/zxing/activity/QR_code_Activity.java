// Stand-in for the zxing scanner module's com.zxing.activity.QR_code_Activity; own code, not the
// module. A camera is a device that is not here: this plain screen reads the QR code from an image
// file instead (its path typed in, first filled from the system property shipper.scan.image) and
// decodes it with com.google.zxing:core.
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.zxing.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Started with the extras "title", "title_color" and "title_text_color" (the title bar). A decoded
 * code ends the screen with RESULT_OK and the text in the extra "result"; back ends it with
 * RESULT_CANCELED.
 */
public class QR_code_Activity extends Activity {

    public static final String IMAGE_SETTING = "shipper.scan.image";

    private EditText imagePath;
    private TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zxing_qr_code);
        Intent intent = getIntent();
        TextView title = (TextView) findViewById(R.id.zxing_title);
        TextView back = (TextView) findViewById(R.id.zxing_back);
        if (intent.getStringExtra("title") != null) {
            title.setText(intent.getStringExtra("title"));
        }
        findViewById(R.id.zxing_title_bar).setBackgroundColor(intent.getIntExtra("title_color", Color.rgb(0xD8, 0x40, 0x4C)));
        int textColor = intent.getIntExtra("title_text_color", Color.WHITE);
        title.setTextColor(textColor);
        back.setTextColor(textColor);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imagePath = (EditText) findViewById(R.id.zxing_image_path);
        message = (TextView) findViewById(R.id.zxing_message);
        imagePath.setText(System.getProperty(IMAGE_SETTING, ""));
        findViewById(R.id.zxing_decode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scan(imagePath.getText().toString().trim());
            }
        });
    }

    private void scan(String path) {
        // Read through a stream of its own: decodeFile's platform close is not available on every host.
        Bitmap bitmap = null;
        try (InputStream in = new FileInputStream(path)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // no such file: no picture
        }
        if (bitmap == null) {
            message.setText("无法读取图片");
            return;
        }
        String text = decode(bitmap);
        if (text == null) {
            message.setText("未识别到二维码");
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("result", text));
        finish();
    }

    /** The text of the QR code in the picture, or null when none is found. */
    private static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        try {
            BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new QRCodeReader().decode(image, hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
