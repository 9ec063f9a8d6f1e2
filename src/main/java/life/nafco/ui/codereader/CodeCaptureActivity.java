/*
 * Sets the barcode capture layout through data binding and, in onCreate, places a new
 * CodeCaptureFragment in that layout's container.
 */
package life.nafco.ui.codereader;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.seldedex.ma2.databinding.ActivityBarcodeCaptureBinding;

import life.nafco.R;

/**
 * ライブカメラストリームからバーコードを読み取るアクティビティ。
 */
public final class CodeCaptureActivity extends AppCompatActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ActivityBarcodeCaptureBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_barcode_capture);

        // バーコード読み取り用のフラグメントをコンテナに配置する
        final FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        // replace removes any fragment the container already holds before adding the new one.
        transaction.replace(binding.fragmentBarcodeCaptureContainer.getId(), new CodeCaptureFragment());
        transaction.commit();
    }
}
