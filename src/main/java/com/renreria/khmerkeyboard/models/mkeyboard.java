package com.renreria.khmerkeyboard.models;

import android.content.Context;
import android.inputmethodservice.Keyboard;

/**
 * The keyboard that flikeyboard shows: one of the layouts in res/xml (Khmer, its shift layer, English,
 * symbols, emoji).
 */
public class mkeyboard extends Keyboard {

    public mkeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }
}
