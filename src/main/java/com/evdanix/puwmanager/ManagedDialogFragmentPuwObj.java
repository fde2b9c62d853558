/*
 * Queues a DialogFragment; PuwManager shows it on the fragment manager under this tag, which
 * removeDialogFragment also matches.
 */
package com.evdanix.puwmanager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * DialogFragment 一级管理对象
 */
public class ManagedDialogFragmentPuwObj extends DuiaManagedPuwObj {
    public DialogFragment dialogFragment;
    public FragmentManager fragmentManager;
    public String fragmentTag;
}
