/*
 * Maps a few integer codes to PorterDuff blending modes, returning the given default for any other
 * code.
 */
package com.brimevo.goalon.widget.design;

import android.graphics.PorterDuff;

class ViewUtils 
{
	/**
	 * Unlisted codes, negative ones included, return defaultMode unchanged.
	 */
	static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode defaultMode) {
        switch (value) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            default:
                return defaultMode;
        }
    }
}
