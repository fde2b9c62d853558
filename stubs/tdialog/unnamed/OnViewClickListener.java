/*
 * Stand-in for TDialog (timmy), its click listener, here under the name its callers in this project use (the
 * library's own name was lost): told of taps on the views given to addOnClickListener.
 */
package unnamed;

import android.view.View;

import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;

public interface OnViewClickListener {
    void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog);
}
