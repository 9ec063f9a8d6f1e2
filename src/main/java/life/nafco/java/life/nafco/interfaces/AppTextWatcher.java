package life.nafco.java.life.nafco.interfaces;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 入力後の変化だけを受け取る TextWatcher。afterTextChanged だけを実装すればよい。
 */
public abstract class AppTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public abstract void afterTextChanged(Editable s);
}
