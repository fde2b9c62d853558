/*
 * Stand-in for TDialog (timmy), its bind listener, here under the name its callers in this project use (the
 * library's own name was lost): fills the dialog's views once they are made.
 */
package unnamed;

import com.timmy.tdialog.base.BindViewHolder;

public interface OnBindViewListener {
    void bindView(BindViewHolder viewHolder);
}
