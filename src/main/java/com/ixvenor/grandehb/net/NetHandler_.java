/*
 * Supplies the single NetHandler instance and runs getUserinfoSetTag on a background thread.
 * getInstance_ builds the instance once from the application context and calls initUrl, so the
 * server address is set before the instance is returned. Later calls return that same instance.
 */
package com.ixvenor.grandehb.net;

import android.content.Context;

import com.ixvenor.grandehb.MainApp;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NetHandler_
  extends NetHandler
{
  private static NetHandler_ instance_;
  private Context context_;

  private NetHandler_(Context context)
  {
    this.context_ = context;
  }

  public static NetHandler_ getInstance_(Context context)
  {
    if (instance_ == null)
    {
      // The notifier is cleared while the instance is built and put back afterwards.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new NetHandler_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  private void init_()
  {
    this.context = this.context_;
    initUrl();
  }

  @Override
  public void getUserinfoSetTag(final String userId, final MainApp mApp)
  {
    // Returns at once. The base method runs later on BackgroundExecutor, so mApp changes after the
    // caller has moved on.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          NetHandler_.super.getUserinfoSetTag(userId, mApp);
        }
        catch (Throwable e)
        {
          // An error in the task goes to the default uncaught exception handler instead of being
          // lost in the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
}
