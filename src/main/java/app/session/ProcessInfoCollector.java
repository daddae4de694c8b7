/*
 * Collects the running processes that share this app's uid and returns them as ProcessDetails.
 * getSameUidProcesses reads the uid and default process name from the application info. It asks
 * ActivityManager for the running processes and keeps those whose uid matches. It then maps each
 * one, flagging the one whose name equals the default process name.
 */
package app.session;

import android.app.ActivityManager;
import android.content.Context;

import collections.CollectionSizes;
import collections.EmptyList;
import collections.Iterables;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ProcessInfoCollector {

  public static ArrayList getSameUidProcesses(Context context) {
    List runningAppProcessInfoList;
    int appUid = context.getApplicationInfo().uid;
    String defaultProcessName = context.getApplicationInfo().processName;
    // If the "activity" service is not an ActivityManager, or it returns no list, an empty list is
    // used instead, so the method returns an empty ArrayList rather than null.
    Object systemService = context.getSystemService("activity");
    if (systemService instanceof ActivityManager) {
      ActivityManager activityManager = (ActivityManager) systemService;
      runningAppProcessInfoList = activityManager.getRunningAppProcesses();
    } else {
      runningAppProcessInfoList = null;
    }

    if (runningAppProcessInfoList == null) {
      runningAppProcessInfoList = EmptyList.INSTANCE;
    }

    // The running processes are copied into an ArrayList before they are filtered by uid.
    ArrayList runningProcesses = Iterables.toArrayList((Iterable) runningAppProcessInfoList);
    ArrayList sameUidProcesses = new ArrayList();
    Iterator iterator = runningProcesses.iterator();

    while (iterator.hasNext()) {
      Object element = iterator.next();
      ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) element;
      if (info.uid == appUid) {
        sameUidProcesses.add(element);
      }
    }

    // Presized to the number of matching processes, since exactly one ProcessDetails is added per
    // match.
    ArrayList processDetailsList = new ArrayList(CollectionSizes.sizeOrDefault(sameUidProcesses));
    Iterator sameUidIterator = sameUidProcesses.iterator();

    while (sameUidIterator.hasNext()) {
      ActivityManager.RunningAppProcessInfo runningAppProcessInfo = (ActivityManager.RunningAppProcessInfo) sameUidIterator.next();
      String processName = runningAppProcessInfo.processName;
      // Throws if the system reports a null process name, which keeps the non-null name that
      // ProcessDetails.hashCode relies on.
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(processName, "runningAppProcessInfo.processName");
      int pid = runningAppProcessInfo.pid;
      int importance = runningAppProcessInfo.importance;
      // Compared null-tolerantly against the application's processName; for example, an extra
      // process named with a suffix after the app name gets false.
      boolean isDefaultProcess = kotlin.jvm.internal.Intrinsics.areEqual(runningAppProcessInfo.processName, defaultProcessName);
      processDetailsList.add(new app.session.ProcessDetails(processName, pid, importance, isDefaultProcess));
    }

    return processDetailsList;
  }
}
