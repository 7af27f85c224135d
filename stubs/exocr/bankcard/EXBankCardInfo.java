/* Stand-in for the bank-card OCR SDK (package exocr.bankcard, not served): only the members the app calls. */
package exocr.bankcard;

import android.graphics.Bitmap;

/** A recognized bank card: its number, bank, the card image and the whole frame, and timing. */
public class EXBankCardInfo {
    public int charCount;
    public String strNumbers;
    public String strBankName;
    public Bitmap bitmap;
    public Bitmap fullImage;
    public long timestart;
    public long timeend;
}
