/*
 * Drives QAApi through the question-and-answer flow with user "101" signed in around every test.
 * It lists experts and recommended questions, asks a question that creates an order, has an expert
 * answer, and watches answers. Two helpers wrap the expert-question listing and watchNotice so
 * later steps can check state. The tests rely on stored questions "401", "402" and "403" and on
 * expert "301".
 */
package com.calvetia.reducefat.Api.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvetia.reducefat.Api.TestUsers;
import com.calvetia.reducefat.Api.qa.model.AlipayOrderBean;
import com.calvetia.reducefat.Api.qa.model.QAExpertListBean;
import com.calvetia.reducefat.Api.qa.model.QAExpertQuestionListBean;
import com.calvetia.reducefat.Api.qa.model.QARecommendListBean;
import com.calvetia.reducefat.Api.qa.model.QAUserQuestionListBean;
import com.calvetia.reducefat.Api.qa.model.QAUserWatchListBean;
import com.calvetia.reducefat.Api.qa.model.ReplyResultBean;
import com.hzlh.sdk.net.BaseBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.ServerTestBase;

/**
 * Questions and answers through the app's QAApi: the experts and the answered questions, a question
 * asked with an order that stays unpaid, an expert's answer, and watching an answer for free or
 * (unpaid, so refused) for money.
 */
public class QAApiTest extends ServerTestBase {

    @Before
    public void signIn() {
        // Runs before each test, and signOut runs after it, so every test starts with user "101"
        // signed in and leaves no user signed in behind it.
        TestUsers.signIn("101", "", "小脂");
    }

    @After
    public void signOut() {
        TestUsers.signOut();
    }

    /**
     * Lists expert "301"'s questions with the given status on page "0" and asserts success before
     * returning the bean, so callers only check counts and content.
     */
    private QAExpertQuestionListBean expertQuestions(String status) throws InterruptedException {
        Result<QAExpertQuestionListBean> r = new Result<>(app);
        new QAApi().getExpertQuestion(app, "301", status, "0", r);
        assertEquals("ok", r.await().outcome);
        return r.bean;
    }

    /**
     * Returns the awaited Result without asserting, because callers expect both success and
     * "error" outcomes from watchNotice.
     */
    private Result<BaseBean> watch(String userId, String questionId, String type) throws InterruptedException {
        Result<BaseBean> r = new Result<>(app);
        new QAApi().watchNotice(app, userId, questionId, type, r);
        return r.await();
    }

    @Test
    public void expertsAndAnsweredQuestionsAreListed() throws Exception {
        Result<QAExpertListBean> experts = new Result<>(app);
        new QAApi().getExpertList(app, experts);
        assertEquals("林医生", experts.await().bean.getCon().get(0).getExpertName());
        Result<QARecommendListBean> home = new Result<>(app);
        new QAApi().getRecommendList(app, "102", "", "", "0", home);
        assertEquals(2, home.await().bean.getCon().size());
        assertEquals("403", home.bean.getCon().get(0).getQuestionId());
        assertEquals("三到四次，注意休息。", home.bean.getCon().get(0).getQaList().get(0).getContent());
        // enableView is 0 for question "403" in user "102"'s recommend list, which matches the
        // refused free watch of "403" in freeWatchIsRecordedPaidWatchStaysLocked.
        assertEquals(0, home.bean.getCon().get(0).getEnableView());
    }

    @Test
    public void askedQuestionWaitsForItsPaymentAndAnExpertAnswers() throws Exception {
        Result<ReplyResultBean> asked = new Result<>(app);
        // User "101" asks expert "301". The reply carries an order number starting with "QA", and
        // the order's question id is used by payNotice next.
        new QAApi().sendQuestionAnswer(app, "6", "喝代餐奶昔能减肥吗？", "301", "", "", "0", "101", "", "", "", asked);
        assertEquals("ok", asked.await().outcome);
        assertTrue(asked.bean.getAlipayOrderNo().startsWith("QA"));
        Result<BaseBean> paid = new Result<>(app);
        // payNotice with the new question's id gets the unpaid-order message back, so the question
        // is still waiting for payment.
        new QAApi().payNotice(app, "1", "101", "6", "1", "1", asked.bean.getId(), paid);
        assertEquals("订单未支付", paid.await().bean.getDes());
        Result<QAUserQuestionListBean> mine = new Result<>(app);
        new QAApi().getUserQuestion(app, "101", "0", mine);
        assertEquals(asked.bean.getId(), mine.await().bean.getCon().get(0).getQuestionId());
        // After the ask, the status "0" listing for expert "301" counts one question.
        assertEquals(1, expertQuestions("0").getCount());

        Result<ReplyResultBean> answer = new Result<>(app);
        // Answering question "402" as user "101", who is not expert "301", fails. The same answer
        // sent as "301" is accepted.
        new QAApi().sendQuestionAnswer(app, "", "不建议长期代替正餐。", "101", "", "402", "1", "101", "", "", "", answer);
        assertEquals("error", answer.await().outcome);
        answer = new Result<>(app);
        new QAApi().sendQuestionAnswer(app, "", "八点后少量蔬菜可以。", "301", "", "402", "1", "301", "", "", "", answer);
        assertEquals("ok", answer.await().outcome);
        QAExpertQuestionListBean answered = expertQuestions("1");
        // After the answer, the status "1" listing counts 0 while answeredCount is 2, and the
        // answer just sent heads the first item's qaList.
        assertEquals(0, answered.getCount());
        assertEquals(2, answered.getAnsweredCount());
        assertEquals("八点后少量蔬菜可以。", answered.getCon().get(0).getQaList().get(0).getContent());
    }

    @Test
    public void freeWatchIsRecordedPaidWatchStaysLocked() throws Exception {
        // A free watch ("0") of question "401" by user "102" succeeds. The question then appears
        // in the user's watch list as viewable, with isFee 1 and a watch count of 4.
        assertEquals("ok", watch("102", "401", "0").outcome);
        Result<QAUserWatchListBean> watched = new Result<>(app);
        new QAApi().getUserWatchQuestion(app, "102", "0", watched);
        QAUserWatchListBean.ConBean q = watched.await().bean.getCon().get(0);
        assertEquals("401", q.getQuestionId());
        assertEquals(1, q.getEnableView());
        assertEquals(1, q.getIsFee());
        assertEquals(4, q.getWatchNum());

        // A free watch of "403" is refused. Creating a 10.0 order then succeeds, but a paid watch
        // ("1") still gets the unpaid-order message because the order was never paid.
        assertEquals("error", watch("102", "403", "0").outcome);
        Result<AlipayOrderBean> order = new Result<>(app);
        new QAApi().createOrder(app, "102", "10.0", "302", "403", order);
        assertEquals("ok", order.await().outcome);
        assertEquals("订单未支付", watch("102", "403", "1").bean.getDes());
    }
}
