/*
 * Builds and splits gift texts; a name or id that contains ### would shift the indexes.
 */
package com.elmedex.fentavex.util;

/**
 * A gift in the chat travels as the text "gift###name###id###count".
 */
public class GiftUtils {

    private static final String SPLIT = "###";

    public static String setGiftMessage(String giftName, String giftId, int count) {
        return "gift" + SPLIT + giftName + SPLIT + giftId + SPLIT + count;
    }

    /**
     * [1] name, [2] gift id, [3] count.
     */
    public static String[] getGiftDetail(String message) {
        // The -1 limit keeps empty fields, so an empty name still sits at [1].
        return message.split(SPLIT, -1);
    }
}
