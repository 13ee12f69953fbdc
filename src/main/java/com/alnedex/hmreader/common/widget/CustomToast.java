/*
 * Shows short, centred toasts with a custom layout and an optional status icon. One toast and its
 * views live in static fields. Each showToast call cancels the toast on screen, rebuilds the toast
 * from the application context, then sets the icon and text and shows it.
 */
package com.alnedex.hmreader.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.lab.util.CommonUtils;
import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.R;

public class CustomToast extends Toast
{
  /**
   * Shared by every call and replaced on each showToast, so cancelToast reaches only the latest
   * toast.
   */
  private static CustomToast toast;
  private static ViewGroup toastLayout;
  private static ImageView iconView;
  private static TextView messageView;

  public CustomToast(Context context)
  {
    super(context);
  }

  private static void initToast(Context context)
  {
    try
    {
      toast = new CustomToast(context);
      toastLayout = (ViewGroup)((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_toast_layout, null);
      iconView = (ImageView)toastLayout.findViewById(R.id.imageView);
      messageView = (TextView)toastLayout.findViewById(R.id.message);
      toast.setView(toastLayout);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.setDuration(Toast.LENGTH_SHORT);
    }
    catch (Exception e)
    {
      // A failure is only printed; the static fields may then still hold the views of an earlier
      // toast.
      e.printStackTrace();
    }
  }

  public static void cancelToast()
  {
    if (toast != null)
      toast.cancel();
  }

  public static void showDebugToast(Context context, CharSequence message)
  {
    if (!IflyHelper.isDebug())
      return;
    // Wraps the message in the debug_toast format string and shows it as text only; when
    // IflyHelper.isDebug() is false nothing is shown.
    String str = String.format(context.getString(R.string.debug_toast), new Object[] { message });
    showToast(context, str, 4);
  }

  public static void showMessage(Context context, CharSequence message)
  {
    showToast(context, message, 4);
  }

  // type 1 success, 2 failure, 3 warning, 4 text only
  public static void showToast(Context context, CharSequence message, int type)
  {
    // The application context keeps the static toast from holding on to an activity.
    Context appContext = context.getApplicationContext();
    if (toast != null)
      toast.cancel();
    initToast(appContext);
    switch (type)
    {
    case 1:
      iconView.setImageResource(R.drawable.success);
      break;
    case 2:
      iconView.setImageResource(R.drawable.failed);
      break;
    case 3:
      iconView.setImageResource(R.drawable.warring);
      break;
    case 4:
      // The layout is inflated again on every call, so hiding the icon here does not carry over to
      // a later toast that has an icon.
      iconView.setVisibility(View.GONE);
      // Text-only toasts get a fixed height of 40 dp, and the message wraps its width to the text.
      ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, CommonUtils.dp2px(appContext, 40.0F));
      toastLayout.setLayoutParams(layoutParams);

      ViewGroup.LayoutParams messageParams = messageView.getLayoutParams();
      messageParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
      messageView.setLayoutParams(messageParams);
      break;
    // Any other type value leaves the icon as the layout defines it.
    default:
      break;
    }
    messageView.setText(message);
    toast.show();
  }
}
