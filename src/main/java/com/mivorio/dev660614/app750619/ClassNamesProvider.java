/*
 * Contract for supplying an array of class names for a Context.
 */
package com.mivorio.dev660614.app750619;

import android.content.Context;

public interface ClassNamesProvider {
	public String[] getClassNamesArray(Context context);
}
