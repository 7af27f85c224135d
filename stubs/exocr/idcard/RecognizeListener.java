/* Stand-in for the ID-card OCR SDK (package exocr.idcard, not served): only the members the app calls. */
package exocr.idcard;

/** Outcome of one recognition, on the main thread. */
public interface RecognizeListener {
    void onRecognizedFront(String name, String idNumber, String address, String birth, String sex, String nation);

    void onRecognizedBack(String office, String validDate);

    void onFailed(Throwable cause);
}
