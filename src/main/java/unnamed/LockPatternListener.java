package unnamed;

import com.solmero.android.drprotection.widget.lockPatternView.LockPatternView;

/**
 * Hears the pattern a gesture screen's pattern view records.
 */
public interface LockPatternListener extends LockPatternView.OnPatternListener {
}
