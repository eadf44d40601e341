/*
 * Extends the platform keyboard view so that long-pressing certain keys sends a fixed substitute
 * key code to the action listener instead of the default long-press handling, and so that those
 * keys show a small secondary character drawn over them. onLongPress compares the first code of
 * the pressed key against a chain of constants and forwards the paired code; onDraw lets the base
 * class paint the keys and then overlays hint text chosen by each key's label. The two tables are
 * independent: one is keyed by key code, the other by label text, so a new alternate needs an
 * entry in both to be both sent and shown. Both paths depend on a listener and a keyboard having
 * been attached to the view beforehand.
 */
package com.renreria.khmerkeyboard.models;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import com.renreria.khmerkeyboard.R;

import java.util.List;

public class flikeyboard extends KeyboardView{

    /**
     * One Paint reused by every onDraw call; its alignment, size and color are set again from
     * resources on each draw, so changes made to it elsewhere last only until the next frame.
     */
    Paint paint = new Paint();
    /**
     * Key codes visible to the rest of the package; they are negative, so they cannot coincide
     * with the positive codes that onLongPress sends for its substitutes.
     */
    static final int KEYCODE_OPTIONS = -100;
    static final int KEYCODE_CHANGE= -100;
    static final int KEYCODE_ENGLISH = -15;
    static final int KEYCODE_KHMER = -14;
    static final int KEYCODE_ENGLISH_SHIFT = -11;
    static final int KEYCODE_ENGLISH_BACK = -12;
    static final int KEYCODE_ENGLISH_SYMBOLS = -200;
    static final int KEYCODE_EMOJI = -300;
    static final int KEYCODE_THEMES = -17;
    static final int KEYCODE_SETTING = -16;

    /**
     * Constructor used when the view is inflated from a layout; all setup is left to the base
     * view.
     */
    public flikeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Same as the inflation constructor, with an explicit default style attribute passed through.
     */
    public flikeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Narrows the return type so callers get the app's own keyboard class. The cast throws
     * ClassCastException if a keyboard of another Keyboard subclass was set, and yields null when
     * none was set; onDraw goes through this on every frame.
     */
    @Override
    public mkeyboard getKeyboard() {
        return (mkeyboard) super.getKeyboard();
    }

    /**
     * Only codes[0] of the pressed key is tested, and on a match the paired code is delivered
     * through onKey with a null keyCodes array, so listeners must not read that array. Returning
     * true tells the base view the press was handled, which keeps it from running its own
     * long-press handling for that key.
     */
    @Override
    protected boolean onLongPress(Keyboard.Key popupKey) {

        if (popupKey.codes[0] == Keyboard.KEYCODE_CANCEL) {  // Long press on the cancel key sends the options key code
            getOnKeyboardActionListener().onKey(KEYCODE_OPTIONS, null);
            return true;
        }

        else if (popupKey.codes[0] == 6053) {
            // Each branch below follows the same pattern: one pressed code, one substitute code,
            // return true. Several pressed codes may share a substitute (6066 and 6080 both send
            // 6065), so the mapping cannot be reversed from the code the listener receives.
            getOnKeyboardActionListener().onKey(6054,null);
            return true;
        }

        else if (popupKey.codes[0] == 6066) {
            getOnKeyboardActionListener().onKey(6065,null);
            return true;
        }

        else if (popupKey.codes[0] == 6071) {
            getOnKeyboardActionListener().onKey(6056,null);
            return true;
        }
        else if (popupKey.codes[0] == 6084) {
            getOnKeyboardActionListener().onKey(6057,null);
            return true;
        }
        else if (popupKey.codes[0] == 6037) {
            getOnKeyboardActionListener().onKey(6067,null);
            return true;
        }
        else if (popupKey.codes[0] == 6080) {
            getOnKeyboardActionListener().onKey(6065,null);
            return true;
        }
        else if (popupKey.codes[0] == 6058) {
            getOnKeyboardActionListener().onKey(6055,null);
            return true;
        }
        else if (popupKey.codes[0] == 6091) {
            getOnKeyboardActionListener().onKey(6064,null);
            return true;
        }
        else if (popupKey.codes[0] == 6062) {
            getOnKeyboardActionListener().onKey(6061,null);
            return true;
        }
        else if (popupKey.codes[0] == 6090) {
            getOnKeyboardActionListener().onKey(6104,null);
            return true;
        }
        else if (popupKey.codes[0] == 6107) {
            getOnKeyboardActionListener().onKey(6097,null);
            return true;
        }
        else if (popupKey.codes[0] == 37) {
            getOnKeyboardActionListener().onKey(6102,null);
            return true;
        }
        else if (popupKey.codes[0] == 6093) {
            getOnKeyboardActionListener().onKey(6105,null);
            return true;
        }
        else if (popupKey.codes[0] == 6096) {
            getOnKeyboardActionListener().onKey(6106,null);
            return true;
        }
        else if (popupKey.codes[0] == 6095) {
            getOnKeyboardActionListener().onKey(6103,null);
            return true;
        }
        else if (popupKey.codes[0] == 6092) {
            getOnKeyboardActionListener().onKey(215,null);
            return true;
        }
        else if (popupKey.codes[0] == 6024) {
            getOnKeyboardActionListener().onKey(6108,null);
            return true;
        }
        else if (popupKey.codes[0] == 6074) {
            getOnKeyboardActionListener().onKey(6109,null);
            return true;
        }
        else if (popupKey.codes[0] == 6060) {
            getOnKeyboardActionListener().onKey(6059,null);
            return true;
        }
        else if (popupKey.codes[0] == 6087) {
            getOnKeyboardActionListener().onKey(6088,null);
            return true;
        }
        else if (popupKey.codes[0] == 6018) {
            getOnKeyboardActionListener().onKey(6045,null);
            return true;
        }
        else if (popupKey.codes[0] == 6038) {
            getOnKeyboardActionListener().onKey(6046,null);
            return true;
        }
        else if (popupKey.codes[0] == 6113) {
            // The run from 6112 to 6121 sends the code 16 above the pressed one, e.g. 6113 sends
            // 6129 and 6121 sends 6137; 6112 is tested last but keeps the same offset, sending
            // 6128.
            getOnKeyboardActionListener().onKey(6129,null);
            return true;
        }
        else if (popupKey.codes[0] == 6114) {
            getOnKeyboardActionListener().onKey(6130,null);
            return true;
        }
        else if (popupKey.codes[0] == 6115) {
            getOnKeyboardActionListener().onKey(6131,null);
            return true;
        }
        else if (popupKey.codes[0] == 6116) {
            getOnKeyboardActionListener().onKey(6132,null);
            return true;
        }
        else if (popupKey.codes[0] == 6117) {
            getOnKeyboardActionListener().onKey(6133,null);
            return true;
        }
        else if (popupKey.codes[0] == 6118) {
            getOnKeyboardActionListener().onKey(6134,null);
            return true;
        }
        else if (popupKey.codes[0] == 6119) {
            getOnKeyboardActionListener().onKey(6135,null);
            return true;
        }
        else if (popupKey.codes[0] == 6120) {
            getOnKeyboardActionListener().onKey(6136,null);
            return true;
        }
        else if (popupKey.codes[0] == 6121) {
            getOnKeyboardActionListener().onKey(6137,null);
            return true;
        }
        else if (popupKey.codes[0] == 6112) {
            getOnKeyboardActionListener().onKey(6128,null);
            return true;
        }
        else if (popupKey.codes[0] == 46) {
            getOnKeyboardActionListener().onKey(44,null); //,
            return true;
        }
        else {
            // No entry matched, so the base view's default long-press handling applies and its
            // result is returned unchanged.
            return super.onLongPress(popupKey);
        }
    }

    /**
     * Paints the keys through the base class first, so the hints drawn afterwards sit on top of
     * the key backgrounds and labels. Dimensions and color are read from resources on each call
     * rather than cached.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Center alignment makes the x passed to drawText the middle of the hint text rather than
        // its left edge.
        paint.setTextAlign(Paint.Align.CENTER);
        // Vertical offset added to each key's top edge; getDimensionPixelSize returns a whole
        // pixel count, while the text size below keeps the fractional value from getDimension.
        final int ALTERNATE_KEY_LABEL_Y = getResources().getDimensionPixelSize(R.dimen.alternate_key_label_Y);
        paint.setTextSize(getResources().getDimension(R.dimen.alternate_key_label_size));
        paint.setColor(getResources().getColor(R.color.candidate_recommended));

        // Draw the long-press alternate character on top of each matching key
        final List<Keyboard.Key> keys = getKeyboard().getKeys();
        // Keys come from getKeyboard(), so this loop cannot run until a keyboard has been attached
        // to the view.
        for (Keyboard.Key key : keys) {

            // Keys shown with an icon and no label have a null label and get no hint.
            if (key.label == null)
                continue;

            switch (key.label.toString()) {
                case "\u1795":
                    // The hint is centered 10 pixels right of the key's midpoint: for key.x 100
                    // and width 80, x is 100 + 40 + 10 = 150. The y value is a text baseline, so
                    // ALTERNATE_KEY_LABEL_Y sets where the bottom of the glyphs sits below the
                    // key's top.
                    canvas.drawText("\u17b3", key.x + (key.width >> 1) + 10, key.y + ALTERNATE_KEY_LABEL_Y, paint);
                    break;
                case "\u1796":
                    canvas.drawText("\u179e", key.x + (key.width >> 1) + 10, key.y + ALTERNATE_KEY_LABEL_Y, paint);
                    break;
                case "\u1788":
                    canvas.drawText("\u17dc", key.x + (key.width >> 1) + 10, key.y + ALTERNATE_KEY_LABEL_Y, paint);
                    break;
                case "\u1782":
                    canvas.drawText("\u179d", key.x + (key.width >> 1) + 10, key.y + ALTERNATE_KEY_LABEL_Y, paint);
                    break;
                case ".":   // Put , on .
                    canvas.drawText(",", key.x + (key.width >> 1) + 10, key.y + ALTERNATE_KEY_LABEL_Y, paint);
                    break;
                case "%":
                    canvas.drawText("\u17d6", key.x + (key.width >> 1) + 10, key.y + ALTERNATE_KEY_LABEL_Y, paint);
                    break;
                case "\u17a5":
                    canvas.drawText("\u17a6", key.x + (key.width >> 1) + 10, key.y + ALTERNATE_KEY_LABEL_Y, paint);
                    break;
                case "\u17b7":
                    canvas.drawText("\u17a8", key.x + (key.width >> 1) + 10, key.y + ALTERNATE_KEY_LABEL_Y, paint);
                    break;
                case "\u17ba":
                    canvas.drawText("\u17dd", key.x + (key.width >> 1) + 10, key.y + ALTERNATE_KEY_LABEL_Y, paint);
                    break;
                case "\u17c7":
                    canvas.drawText("\u17c8", key.x + (key.width >> 1) + 10, key.y + ALTERNATE_KEY_LABEL_Y, paint);
                    break;
                case "\u17cf":
                    canvas.drawText("\u17d7", key.x + (key.width >> 1) + 10, key.y + ALTERNATE_KEY_LABEL_Y, paint);
                    break;
                case "\u17cb":
                    canvas.drawText("\u17b0", key.x + (key.width >> 1) + 10, key.y + ALTERNATE_KEY_LABEL_Y, paint);
                    break;
                case "\u17cd":
                    canvas.drawText("\u17d9", key.x + (key.width >> 1) + 10, key.y + ALTERNATE_KEY_LABEL_Y, paint);
                    break;
                case "\u17cc":
                    canvas.drawText("\u00d7", key.x + (key.width >> 1) + 10, key.y + ALTERNATE_KEY_LABEL_Y, paint);
                    break;
                case "\u17d0":
                    canvas.drawText("\u17da", key.x + (key.width >> 1) + 10, key.y + ALTERNATE_KEY_LABEL_Y, paint);
                    break;
                case "\u17db":
                    canvas.drawText("\u17d1", key.x + (key.width >> 1) + 10, key.y + ALTERNATE_KEY_LABEL_Y, paint);
                    break;
                case "\u17e0":
                    canvas.drawText("\u17f0", key.x + (key.width >> 1) + 10, key.y + ALTERNATE_KEY_LABEL_Y, paint);
                    break;
                case "\u17c4":
                    canvas.drawText("\u17a9", key.x + (key.width >> 1) + 10, key.y + ALTERNATE_KEY_LABEL_Y, paint);
                    break;
                case "\u17ca":
                    // This case alone shifts by a quarter of the width rather than half: for key.x
                    // 100 and width 80, x is 100 + 20 + 10 = 130, twenty pixels left of where the
                    // other hints would land on the same key.
                    canvas.drawText("\u17d8", key.x + (key.width >> 2) + 10, key.y + ALTERNATE_KEY_LABEL_Y, paint);
                    break;
                case "\u17b2":
                    canvas.drawText("\u17b1", key.x + (key.width >> 1) + 10, key.y + ALTERNATE_KEY_LABEL_Y, paint);
                    break;
                case "\u17c0":
                    canvas.drawText("\u17b1", key.x + (key.width >> 1) + 10, key.y + ALTERNATE_KEY_LABEL_Y, paint);
                    break;
                case "\u17e1":
                    canvas.drawText("\u17f1", key.x + (key.width >> 1) + 10, key.y + ALTERNATE_KEY_LABEL_Y, paint);
                    break;
                case "\u17e2":
                    canvas.drawText("\u17f2", key.x + (key.width >> 1) + 10, key.y + ALTERNATE_KEY_LABEL_Y, paint);
                    break;
                case "\u17e3":
                    canvas.drawText("\u17f3", key.x + (key.width >> 1) + 10, key.y + ALTERNATE_KEY_LABEL_Y, paint);
                    break;
                case "\u17e4":
                    canvas.drawText("\u17f4", key.x + (key.width >> 1) + 10, key.y + ALTERNATE_KEY_LABEL_Y, paint);
                    break;
                case "\u17e5":
                    canvas.drawText("\u17f5", key.x + (key.width >> 1) + 10, key.y + ALTERNATE_KEY_LABEL_Y, paint);
                    break;
                case "\u17e6":
                    canvas.drawText("\u17f6", key.x + (key.width >> 1) + 10, key.y + ALTERNATE_KEY_LABEL_Y, paint);
                    break;
                case "\u17e7":
                    canvas.drawText("\u17f7", key.x + (key.width >> 1) + 10, key.y + ALTERNATE_KEY_LABEL_Y, paint);
                    break;
                case "\u17e8":
                    canvas.drawText("\u17f8", key.x + (key.width >> 1) + 10, key.y + ALTERNATE_KEY_LABEL_Y, paint);
                    break;
                case "\u17e9":
                    canvas.drawText("\u17f9", key.x + (key.width >> 1) + 10, key.y + ALTERNATE_KEY_LABEL_Y, paint);
                    break;
                case "\u17ae":
                    canvas.drawText("\u17ad", key.x + (key.width >> 1) + 10, key.y + ALTERNATE_KEY_LABEL_Y, paint);
                    break;
                case "\u17ac":
                    canvas.drawText("\u17ab", key.x + (key.width >> 1) + 10, key.y + ALTERNATE_KEY_LABEL_Y, paint);
                    break;
                case "\u17aa":
                    // Labels without a case here draw nothing extra, so a key added to the layout
                    // needs its own case to show a hint.
                    canvas.drawText("\u17a7", key.x + (key.width >> 1) + 10, key.y + ALTERNATE_KEY_LABEL_Y, paint);
                    break;
                }
        }
    }


}
