/*
 * Shows the notes screen. It gives BaseActivity the layout and the binding variable id, and
 * initData places a NoteFragment in fl_content.
 */
package com.evdanix.bang.ui.learn;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.evdanix.bang.BR;
import com.evdanix.bang.R;
import com.evdanix.bang.databinding.NewbangActivityNoteBinding;
import com.evdanix.bangcore.base.BaseActivity;
import com.evdanix.bangcore.base.BaseViewModel;
import com.evdanix.note.mvp.ui.NoteFragment;

public class NoteActivity extends BaseActivity<NewbangActivityNoteBinding, BaseViewModel> {

    @Override
    public int initContentView(@Nullable Bundle savedInstanceState) {
        // This layout has to provide the fl_content container that initData fills.
        return R.layout.newbang_activity_note;
    }


    @Override
    public int initVariableId() {
        // Binds the layout variable named viewModel to the BaseViewModel.
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        // initData adds a fresh NoteFragment when fl_content holds none. commitAllowingStateLoss lets the
        // add go through after state is saved.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            // On recreation the fragment manager restores the earlier NoteFragment into
            // fl_content, so the check above skips this and avoids stacking a second one.
            NoteFragment noteFragment = NoteFragment.Companion.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, noteFragment)
                    .commitAllowingStateLoss();
        }
    }

}
