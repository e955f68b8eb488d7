/*
 * Declares no members beyond those of QuestionAndAnswerBean.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class ActivityQuestionAndAnswerDetailBean extends QuestionAndAnswerBean {
}
