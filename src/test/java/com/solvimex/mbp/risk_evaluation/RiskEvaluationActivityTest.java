/*
 * Follows risk evaluation from the Me tab of MainActivity. The evaluation label starts as 未测评, and
 * its clickable span starts RiskEvaluationActivity. Answering every question gives a result that
 * the survey shows and that the label in MainActivity picks up. An incomplete submit is refused
 * first, and retaking the survey reloads the ten question views.
 */
package com.solvimex.mbp.risk_evaluation;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.main.MainActivity;
import com.solvimex.mbp.testsupport.SignIn;
import com.solvimex.mbp.testsupport.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RiskEvaluationActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Test
    public void answeringRanksTheUserOnTheMeTabAndCanBeRetaken() throws Exception {
        StubServer.reset();
        // Uses the password overload, which leaves the session balance and saved password as they
        // are.
        SignIn.as("13800000002", "abc12345");
        // Stored before MainActivity is built, so it opens on the Me tab where tv_evaluation
        // lives.
        MyApplication.getInstance().getUserSession().setCheckedTabId(R.id.rb_tab_mine);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView label = (TextView) main.findViewById(R.id.tv_evaluation);
        // Waits until the label holds spanned text, the form in which its clickable part is set.
        Wait.until(() -> label.getText() instanceof Spanned);
        assertEquals("未测评", label.getText().toString());
        ((Spanned) label.getText()).getSpans(0, label.length(), ClickableSpan.class)[0].onClick(label);
        // Builds the survey from the intent MainActivity started, so its extras are the ones the
        // app passes.
        RiskEvaluationActivity survey = Robolectric.buildActivity(RiskEvaluationActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        ViewGroup questions = (ViewGroup) survey.findViewById(R.id.layout_questions);
        // Ten children are expected; the loop below treats children 1, 3, 5, 7 and 9 as the
        // RadioGroups.
        Wait.until(() -> questions.getChildCount() == 10);
        survey.findViewById(R.id.btn_submit).performClick();
        assertEquals("请回答全部题目", ShadowToast.getTextOfLatestToast());
        // A condition that is already true only idles the main looper once, letting the refused
        // submit settle before answering.
        Wait.until(() -> true);
        for (int i = 1; i < 10; i += 2) {
            ((RadioGroup) questions.getChildAt(i)).getChildAt(2).performClick();
        }
        survey.findViewById(R.id.btn_submit).performClick();
        Wait.until(() -> survey.findViewById(R.id.tv_result) != null);
        assertEquals("C5", ((TextView) survey.findViewById(R.id.tv_result)).getText().toString());
        // The label in MainActivity, still alive behind the survey, is updated to the new rank.
        Wait.until(() -> "激进型".equals(label.getText().toString()));

        survey.findViewById(R.id.tv_evaluation_again).performClick();
        // tv_evaluation_again brings the questions back, so layout_questions is found again and
        // refilled with ten children.
        Wait.until(() -> survey.findViewById(R.id.layout_questions) != null
                && ((ViewGroup) survey.findViewById(R.id.layout_questions)).getChildCount() == 10);
    }
}
