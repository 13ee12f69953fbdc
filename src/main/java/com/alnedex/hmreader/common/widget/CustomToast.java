package com.alnedex.hmreader.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.lab.util.CommonUtils;
import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.R;

public class CustomToast extends Toast
{
  private static CustomToast toast;
  private static ViewGroup toastLayout;
  private static ImageView iconView;
  private static TextView messageView;

  public CustomToast(Context paramContext)
  {
    super(paramContext);
  }

  private static void initToast(Context paramContext)
  {
    try
    {
      toast = new CustomToast(paramContext);
      toastLayout = (ViewGroup)((LayoutInflater)paramContext.getSystemService("layout_inflater")).inflate(R.layout.dialog_toast_layout, null);
      iconView = (ImageView)toastLayout.findViewById(R.id.imageView);
      messageView = (TextView)toastLayout.findViewById(R.id.message);
      toast.setView(toastLayout);
      toast.setGravity(17, 0, 0);
      toast.setDuration(0);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  public static void cancelToast()
  {
    if (toast != null)
      toast.cancel();
  }

  public static void showDebugToast(Context paramContext, CharSequence paramCharSequence)
  {
    if (!IflyHelper.isDebug())
      return;
    String str = String.format(paramContext.getString(R.string.debug_toast), new Object[] { paramCharSequence });
    showToast(paramContext, str, 4);
  }

  public static void showMessage(Context paramContext, CharSequence paramCharSequence)
  {
    showToast(paramContext, paramCharSequence, 4);
  }

  // type 1 success, 2 failure, 3 warning, 4 text only
  public static void showToast(Context paramContext, CharSequence paramCharSequence, int paramInt)
  {
    Context localContext = paramContext.getApplicationContext();
    if (toast != null)
      toast.cancel();
    initToast(localContext);
    switch (paramInt)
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
      iconView.setVisibility(8);
      ViewGroup.LayoutParams localLayoutParams = new ViewGroup.LayoutParams(-2, CommonUtils.dp2px(localContext, 40.0F));
      toastLayout.setLayoutParams(localLayoutParams);

      ViewGroup.LayoutParams localLayoutParams2 = messageView.getLayoutParams();
      localLayoutParams2.width = -2;
      messageView.setLayoutParams(localLayoutParams2);
      break;
    default:
      break;
    }
    messageView.setText(paramCharSequence);
    toast.show();
  }
}
