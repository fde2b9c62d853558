/*
 * Builds a two-button confirmation dialog. Callers chain the setters on an instance from
 * getInstance to store the message, both button labels, an optional right-button color resource
 * and a callback for each button, then show it. When the host activity is created, the stored
 * values are pushed into the inflated views. The same values are written to and read back from the
 * saved-state bundle so the text survives recreation. Either button runs its callback, if one is
 * set, then dismisses the dialog.
 */
package duia.duiaapp.login.core.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;

import duia.duiaapp.login.R;

public class TwoBtContentDialog extends BaseDialogHelper implements BaseListeners.ClickCallback {
  private BaseListeners.ClickCallback leftListener;
  private BaseListeners.ClickCallback rightListener;

  private String contentSt;
  private String actionLeftSt;
  private String actionRightSt;
  /**
   * -1 means no custom color. Only values above zero are applied or saved.
   */
  private int btRightColor = -1;

  private TextView contentTv;
  private TextView actionLeftTv;
  private TextView actionRightTv;

  /**
   * Static factory that sets back-key cancellation, outside-touch cancellation and gravity through
   * the base helper before the dialog is shown.
   */
  public static TwoBtContentDialog getInstance(
      boolean canceledBack, boolean canceledOnTouchOutside, int dialogGravity) {
    final TwoBtContentDialog dialog = new TwoBtContentDialog();
    dialog.setCanceledBack(canceledBack);
    dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    dialog.setGravity(dialogGravity);
    return dialog;
  }

  public TwoBtContentDialog setOnLeftClickListener(BaseListeners.ClickCallback clickCallback) {
    this.leftListener = clickCallback;
    return this;
  }

  public TwoBtContentDialog setOnRightClickListener(BaseListeners.ClickCallback clickCallback) {
    this.rightListener = clickCallback;
    return this;
  }

  public TwoBtContentDialog setContentTv(String tv) {
    this.contentSt = tv;
    return this;
  }

  public TwoBtContentDialog setActionLeftTv(String tv) {
    this.actionLeftSt = tv;
    return this;
  }

  public TwoBtContentDialog setActionRightTv(String tv) {
    this.actionRightSt = tv;
    return this;
  }

  public TwoBtContentDialog setActionRightColor(int color) {
    this.btRightColor = color;
    return this;
  }

  @Override
  public View createView(
      Context mContext, LayoutInflater inflater, ViewGroup container) {

    return inflater.inflate(R.layout.dialog_twobt_content, container, false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // On recreation the bundle overrides whatever the setters stored. getString yields null for
    // keys that onSaveInstanceState skipped, so those views keep the layout's text. getInt yields
    // 0 for a missing color, which the check below ignores.
    if (savedInstanceState != null) {
      contentSt = savedInstanceState.getString("content");
      actionLeftSt = savedInstanceState.getString("actionLeft");
      actionRightSt = savedInstanceState.getString("actionRight");
      btRightColor = savedInstanceState.getInt("btRightColor");
    }

    final View rootView = getView();
    contentTv = (TextView) rootView.findViewById(R.id.tv_content);
    actionLeftTv = (TextView) rootView.findViewById(R.id.tv_action_left);
    actionRightTv = (TextView) rootView.findViewById(R.id.tv_action_right);
    // Null or empty strings leave the layout's own text in place.
    if (!TextUtils.isEmpty(contentSt)) {
      contentTv.setText(contentSt);
    }
    if (!TextUtils.isEmpty(actionLeftSt)) {
      actionLeftTv.setText(actionLeftSt);
    }
    if (!TextUtils.isEmpty(actionRightSt)) {
      actionRightTv.setText(actionRightSt);
    }
    // btRightColor holds a color resource id
    if (btRightColor > 0) {
      actionRightTv.setTextColor(ContextCompat.getColor(getContext(), btRightColor));
    }
    // Both buttons route to onClick below, which tells them apart by view id.
    BindingClickHelper.setOnClickListener(actionRightTv, this);
    BindingClickHelper.setOnClickListener(actionLeftTv, this);
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.tv_action_left) {
      // The listeners are not put in the bundle. After recreation they are null, so a tap only
      // dismisses.
      if (leftListener != null) {
        leftListener.onClick(v);
      }
      dismiss();
    } else if (id == R.id.tv_action_right) {
      if (rightListener != null) {
        rightListener.onClick(v);
      }
      dismiss();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Only non-empty values are stored, matching the checks in onActivityCreated. An unset color
    // of -1 is never saved and reads back as 0.
    if (!TextUtils.isEmpty(contentSt)) {
      outState.putString("content", contentSt);
    }
    if (!TextUtils.isEmpty(actionLeftSt)) {
      outState.putString("actionLeft", actionLeftSt);
    }
    if (!TextUtils.isEmpty(actionRightSt)) {
      outState.putString("actionRight", actionRightSt);
    }
    if (btRightColor > 0) {
      outState.putInt("btRightColor", btRightColor);
    }
  }
}
