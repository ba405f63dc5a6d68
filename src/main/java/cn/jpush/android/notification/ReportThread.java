/*
 * Background upload started by CrashHandler.uncaughtException: it builds a report under the
 * owner's locks, sends it through ReportSender and receives the outcome in onResult as the
 * SendCallback. A result code of 0 deletes the saved error file; any other code leaves it for a
 * later attempt.
 */
package cn.jpush.android.notification;

import cn.jpush.android.util.Logger;
import cn.jpush.android.util.ReportSender;
import cn.jpush.android.util.SendCallback;

import org.json.JSONArray;
import org.json.JSONObject;

final class ReportThread extends Thread implements SendCallback {
   private static final String prefix;

   final CrashHandler owner;

   @Override
   public final void onResult(int respCode) {
      StringBuilder sb = new StringBuilder(prefix);
      sb.append(respCode);
      Logger.d();
      if (respCode == 0) {
         CrashHandler.clearErrorFile(this.owner.context);
      }

   }

   @Override
   public final void run() {
      // Reads the owner's context on this thread, so it sees whatever init, enable or disable
      // stored last.
      if (this.owner.context == null) {
         Logger.d();
      } else if (this.owner.acquireLock(this.owner.context)) {
         JSONObject rpt = CrashHandler.buildReport(this.owner.context);
         if (rpt != null) {
            // The report is wrapped in a one-element array, unlike sendReports, which submits the
            // object itself.
            JSONArray reports = (new JSONArray()).put(rpt);
            ReportSender.sendReport(this.owner.context, reports, this);
         }

         // Reached only after acquireLock returned true, matching the rule that releaseLock
         // follows a successful acquire.
         this.owner.releaseLock();
      } else {
         Logger.warn();
      }

   }

   // 解密前缀字符串
   static {
      // Same position-keyed XOR as CrashHandler's table, with its own five keys; the result begins
      // the message built in onResult.
      char[] tempCharArray = "".toCharArray();
      for (int k = 0; k < tempCharArray.length; k++) {
         int key;
         switch (k % 5) {
         case 0:
            key = 72;
            break;
         case 1:
            key = 59;
            break;
         case 2:
            key = 127;
            break;
         case 3:
            key = 99;
            break;
         default:
            key = 68;
            break;
         }
         tempCharArray[k] = (char) (tempCharArray[k] ^ key);
      }
      prefix = (new String(tempCharArray)).intern();
   }

   ReportThread(CrashHandler handler) {
      this.owner = handler;
   }
}
