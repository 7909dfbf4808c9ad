/*
 * A click listener type that redeclares the inherited onClick(View) unchanged.
 */
package com.ixvenor.grandehb.views;

import android.view.View;

public interface MarqueeTextViewClickListener extends View.OnClickListener{
    public void onClick(View v);
}
