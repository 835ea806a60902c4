// Stand-in for com.ym.idcard.reg.engine.OcrEngine (ID-card OCR SDK): there is no OCR here, so every
// image reads as "not recognised" unless a test hands in the card with setResult.
package com.ym.idcard.reg.engine;

import android.content.Context;

import com.ym.idcard.reg.bean.IDCard;

/**
 * Reads an ID card from a JPEG image.
 */
public class OcrEngine {

    private static volatile IDCard result;

    /** Sets the card the next recognitions answer with (null: nothing is recognised). */
    public static void setResult(IDCard card) {
        result = card;
    }

    /**
     * Recognises the card in the image. Never null: an unread card has a status other than 1.
     */
    public IDCard recognize(Context context, int type, byte[] jpeg, String headImagePath) {
        IDCard card = result;
        return card != null ? card : new IDCard();
    }
}
